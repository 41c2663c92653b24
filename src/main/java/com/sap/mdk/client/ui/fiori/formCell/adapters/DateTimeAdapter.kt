/*
 * Binds a DateTimeModel to a DateTimePickerFormCell. fillCell picks the picker mode from the
 * model's mode string, chooses a matching DateFormat, adjusts its hour pattern to the device's 12-
 * or 24-hour setting, and then sets the model value. The listener installed by
 * _setCellChangeListener clears the seconds before it reports a picked Date to the model. It
 * formats the display text with whatever formatter fillCell left on the cell. The default style
 * lives in the companion object, so one saved style is shared by every DateTimeAdapter until
 * resetDefaults clears it.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import com.sap.cloud.mobile.fiori.formcell.DateTimePicker.DateTimePickerMode
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.DateTimeFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.DateTimeModel
import com.sap.mdk.client.ui.styling.StylingHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects

internal class DateTimeAdapter constructor(model: BaseFormCellModel?) :
    BaseFormCellAdapter(model) {

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)

        // This is an unchecked cast, so any other cell type throws ClassCastException here, after
        // the base styles are already applied.
        formCell as DateTimePickerFormCell

        val keyView = formCell.keyView
        StylingHelper.applyStyle(keyView, _model!!.getStyle("Caption"))

        val leftDisplayValue = formCell.leftDisplayValue
        StylingHelper.applyStyle(leftDisplayValue, _model!!.getStyle("Value"))
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        _defaultStyle = createDefaultStyle(formCell as DateTimePickerFormCell?)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    fun createDefaultStyle(formCell: DateTimePickerFormCell?): DateTimeFormCellDefaultStyle? {
        return if (formCell != null) DateTimeFormCellDefaultStyle(formCell) else null
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*> {
        super.fillCell(formCell)
        val model = _model as DateTimeModel
        val dateTimePickerCell = formCell as DateTimePickerFormCell

        val weakRef = model.getForegroundAppCompatActivity()
        if (weakRef != null) {
            // The picker gets the foreground activity's fragment manager; when no activity is
            // returned, the cell keeps whatever manager it already had.
            dateTimePickerCell.setManager(Objects.requireNonNull(weakRef).supportFragmentManager)
        }

        val modeString = model.mode()

        // The match ignores case, so "DateTime" selects DATE_TIME_PICKER; an unrecognized string
        // leaves the cell's current mode, and that mode then selects the formatter below.
        if ("date" == modeString.lowercase(Locale.getDefault())) {
            dateTimePickerCell.setDateTimePickerMode(DateTimePickerMode.DATE_PICKER)
        } else if ("datetime" == modeString.lowercase(Locale.getDefault())) {
            dateTimePickerCell.setDateTimePickerMode(DateTimePickerMode.DATE_TIME_PICKER)
        } else if ("time" == modeString.lowercase(Locale.getDefault())) {
            dateTimePickerCell.setDateTimePickerMode(DateTimePickerMode.TIME_PICKER)
        }

        val modeDateFormatsMap = HashMap<DateTimePickerMode, DateFormat>()
        modeDateFormatsMap[DateTimePickerMode.DATE_PICKER] = DateFormat.getDateInstance()
        modeDateFormatsMap[DateTimePickerMode.DATE_TIME_PICKER] =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        modeDateFormatsMap[DateTimePickerMode.TIME_PICKER] = DateFormat.getTimeInstance(
            DateFormat.SHORT
        )

        // The formatter is looked up by the mode actually on the cell, so it matches that mode
        // even when the mode string matched nothing.
        dateTimePickerCell.dateTimeFormatter = modeDateFormatsMap[dateTimePickerCell.dateTimePickerMode]

        if (dateTimePickerCell.dateTimePickerMode == DateTimePickerMode.DATE_TIME_PICKER ||
            dateTimePickerCell.dateTimePickerMode == DateTimePickerMode.TIME_PICKER
        ) {
            if (dateTimePickerCell.dateTimeFormatter is SimpleDateFormat) {
                val currentPattern =
                    (dateTimePickerCell.dateTimeFormatter as SimpleDateFormat).toPattern()
                // This aligns the hour style with the device setting. On a 24-hour device, a
                // pattern containing "a" has "h:mm a" replaced by "HH:mm", so "h:mm a" becomes
                // "HH:mm". Otherwise, a pattern without "a" has "HH:mm" replaced by "h:mm a". A
                // pattern that lacks the exact substring is rebuilt unchanged.
                if (android.text.format.DateFormat.is24HourFormat(dateTimePickerCell.context)) {
                    if (currentPattern.indexOf("a") > -1) {
                        val newPattern = currentPattern.replace("h:mm a", "HH:mm")
                        dateTimePickerCell.dateTimeFormatter =
                            SimpleDateFormat(newPattern, Locale.getDefault())
                    }
                } else {
                    if (currentPattern.indexOf("a") == -1) {
                        val newPattern = currentPattern.replace("HH:mm", "h:mm a")
                        dateTimePickerCell.dateTimeFormatter =
                            SimpleDateFormat(newPattern, Locale.getDefault())
                    }
                }
            }
        }

        dateTimePickerCell.setValue(model.value())
        return formCell
    }

    override fun _setCellChangeListener(formCell: FormCell<*>) {
        _onCellChangeHandler = object :
            FormCell.CellValueChangeListener<Date?>() {
            override fun cellChangeHandler(value: Date?) {
                // Seconds are cleared on the picked Date itself, so 10:15:42 is reported as
                // 10:15:00.
                value?.setSeconds(0)
                _model!!.notifyCallback(value)
            }

            override fun updatedDisplayText(value: Date?): CharSequence? {
                // The formatter is read at call time, so the text follows whichever formatter
                // fillCell set most recently.
                val mode = (formCell as DateTimePickerFormCell).dateTimeFormatter
                return mode.format(value)
            }
        }
        formCell.cellValueChangeListener = _onCellChangeHandler
    }

    companion object {
        /**
         * This is shared across all instances; saveDefaultStyle overwrites it, and sets it to null
         * when given a null cell.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults() {
            _defaultStyle = null
        }
    }
}
