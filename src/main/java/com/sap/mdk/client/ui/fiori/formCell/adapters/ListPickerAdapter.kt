/*
 * Binds a ListPickerModel to a GenericListPickerFormCell. fillCell copies the caption, selection
 * mode, dismiss behaviour, prompt and selected values onto the cell. It then picks an object-cell
 * or string picker activity and links that activity to both the model and the cell. The shown text
 * is built from item labels by _setDescriptionOfSelected, both when filling and whenever the
 * selection changes. Selection changes are written back to the model and the model is dropped from
 * MDKListPickerModelRegister, but only when the model reports isNoSearch; the default style is
 * shared across instances through the companion object.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKListPickerModelRegister
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKObjectCellListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKStringListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.ListPickerFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import com.sap.mdk.client.ui.styling.StylingHelper

class ListPickerAdapter(model: BaseFormCellModel) : BaseFormCellAdapter(model) {

    companion object {
        /**
         * Shared by every adapter instance: saveDefaultStyle overwrites it and getDefaultStyle
         * returns it.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null
        fun resetDefaults() {
            _defaultStyle = null
        }
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)

        val field = formCell as GenericListPickerFormCell<*, *>
        // The key style is flagged as overridden only when applyStyle returns non-null for the
        // "Caption" style.
        if (StylingHelper.applyStyle(field.getKeyLabel(), _model!!.getStyle("Caption")) != null) {
            field.setOverrideKeyStyle(true)
        }
        StylingHelper.applyStyle(field.getValueTextFieldView(), _model!!.getStyle("Value"))

        // Use the theme's selectable item background as the foreground drawable
        if (formCell.getContext() != null && formCell.getContext().getTheme() != null) {
            val typedValue = TypedValue()
            formCell.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            val drawable = AppCompatResources.getDrawable(formCell.getContext(), typedValue.resourceId)
            field.setForeground(drawable)
        }
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        _defaultStyle = createDefaultStyle(formCell as GenericListPickerFormCell<*, *>)
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    fun createDefaultStyle(listPickerFormCell: GenericListPickerFormCell<*, *>?): ListPickerFormCellDefaultStyle? {
        return if (listPickerFormCell != null) {
            ListPickerFormCellDefaultStyle(listPickerFormCell)
        } else {
            null
        }
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*> {
        super.fillCell(formCell)

        // set the picker properties from the model
        val model = _model as ListPickerModel
        // Unchecked cast: the model's value is treated as a list of string keys, both here and in
        // the change listener.
        val formModel = formCell as GenericListPickerFormCell<View, String>
        formModel.setActivityTitle(model.caption())
        formModel.setSingleSelectOnly(!model.allowMultipleSelection())
        formModel.showSelected(model.selectedSectionEnabled())
        formModel.setDismissOnSingleSelection(model.isPickerDismissedOnSelection())
        formModel.setClearSingleSelection(true)
        formModel.setValue(model.getValue() as List<String>?)
        // Keys are mapped to their labels, e.g. keys ["1","2"] with labels "Red" and "Blue" show
        // as "Red, Blue".
        formModel.setDisplayValue(_setDescriptionOfSelected(model.getValue() as List<String>?)) // Display value, otherwise only ID Value will be displayed.
        if (model.usesObjectCells()) {
            formModel.setLeftToRight(false)
        } else {
            formModel.setLeftToRight(true)
        }
        formModel.setSelectIconDrawable(R.drawable.ic_chevron_right_black_24dp)

        // An empty prompt hides the prompt entirely instead of showing blank text.
        if (model.prompt().length > 0) {
            formModel.setShowPrompt(true)
            formModel.setPromptText(model.prompt())
        } else {
            formModel.setShowPrompt(false)
        }

        // The same usesObjectCells flag that sets the layout direction above also picks the
        // activity type.
        val activity: MDKListPickerFormCellActivity = if (model.usesObjectCells()) {
            MDKObjectCellListPickerFormCellActivity()
        } else {
            MDKStringListPickerFormCellActivity()
        }

        // The link runs both ways: the activity gets the model and the cell, and the cell gets the
        // activity it opens.
        activity.setModel(model)
        formModel.setPickerActivity(activity)
        activity.setListPicker(formModel)

        return formCell
    }

    override fun _setCellChangeListener(formCell: FormCell<*>) {
        _onCellChangeHandler = object : FormCell.CellValueChangeListener<List<String>>() {
            override fun cellChangeHandler(selectedIndexes: List<String>?) {
                // Selections are applied to the model, and the model removed from the register,
                // only when isNoSearch is set; otherwise this handler does nothing.
                if ((_model as ListPickerModel).isNoSearch) {
                    (_model as ListPickerModel).updateSelectionChanges(selectedIndexes)
                    MDKListPickerModelRegister.getInstance().removeModel((_model as ListPickerModel).uniqueID())
                }
            }

            override fun updatedDisplayText(selectedIndexes: List<String>?): CharSequence {
                // A null selection shows as empty text; otherwise the labels are joined like the
                // initial display value.
                return if (selectedIndexes == null) {
                    ""
                } else {
                    _setDescriptionOfSelected(selectedIndexes)
                }
            }

        }
        formCell.setCellValueChangeListener(_onCellChangeHandler)
    }


    /**
     * Keys with no label are skipped, e.g. keys ["A","B","C"] with labels "Alpha", null and
     * "Gamma" give "Alpha, Gamma"; a null or empty list gives "".
     */
    private fun _setDescriptionOfSelected(selected: List<String>?): String {
        var stringValue = ""
        val model = _model as ListPickerModel
        if (selected != null) {
            val count = selected.size
            for (i in 0 until count) {
                val key = selected[i]
                val label = model.getLabelForItem(key)
                if (label != null) {
                    if (stringValue.isEmpty()) {
                        stringValue = label
                    } else {
                        stringValue += ", $label"
                    }
                }
            }
        }
        return stringValue
    }
}
