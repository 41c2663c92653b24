/*
 * Binds a DurationModel, whose value is treated as seconds, to a DurationPickerFormCell that shows
 * hours and minutes. fillCell converts the stored seconds into a Duration. The listener from
 * _setCellChangeListener converts a picked Duration back to seconds for the model. The default
 * style sits in the companion object and is shared by every DurationAdapter until resetDefaults
 * clears it.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import com.sap.cloud.mobile.fiori.formcell.Duration
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.DurationFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.DurationModel
import com.sap.mdk.client.ui.styling.StylingHelper

internal class DurationAdapter constructor (
    model: BaseFormCellModel?,
) : BaseFormCellAdapter(model) {

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)

        formCell as DurationPickerFormCell

        val keyView = formCell.keyView
        // overrideKeyStyle is set only when applyStyle returns a non-null result for the Caption
        // style.
        if(StylingHelper.applyStyle(keyView, _model!!.getStyle("Caption")) != null)
        {
            formCell.overrideKeyStyle = true
        }

        val valueView = formCell.valueView
        StylingHelper.applyStyle(valueView, _model!!.getStyle("Value"))
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        _defaultStyle = createDefaultStyle(formCell as DurationPickerFormCell?)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    fun createDefaultStyle(formCell: DurationPickerFormCell?): DurationFormCellDefaultStyle? {
        return if (formCell != null) DurationFormCellDefaultStyle(formCell) else null
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*> {

        super.fillCell(formCell)

        val model = _model as DurationModel
        val durationFormCell = formCell as DurationPickerFormCell
        durationFormCell.setMinuteInterval(model.minuteIntervalue())
        // Seconds become minutes and are then split, so 5400 gives 90 minutes, which is 1 hour and
        // 30 minutes.
        val duration = model.value() / 60

        val hrs = duration / 60
        val min = duration - (hrs * 60)

        durationFormCell.setValue(Duration(hrs, min))

        return formCell
    }

    override fun _setCellChangeListener(formCell: FormCell<*>) {
        _onCellChangeHandler = object :
            FormCell.CellValueChangeListener<Duration?>() {
            override fun cellChangeHandler(value: Duration?) {
                value?.let {
                    // This reverses the split in fillCell, so 1 hour 30 minutes gives 5400
                    // seconds; a null Duration sends no callback.
                    val totalSeconds = it.hour * 3600 + it.minute * 60
                    _model!!.notifyCallback(totalSeconds)
                }
            }
        }
        formCell.cellValueChangeListener = _onCellChangeHandler
    }

    val onCellChangeHandler: FormCell.CellValueChangeListener<Duration>?
        get() {
            // Any listener type passes the check and the cast to a Duration listener is unchecked;
            // null is returned when no listener is set.
            return if (_onCellChangeHandler is FormCell.CellValueChangeListener<*>) _onCellChangeHandler as FormCell.CellValueChangeListener<Duration>? else null
        }

    companion object {
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults() {
            _defaultStyle = null
        }
    }
}
