/*
 * Styles and fills a simple property form cell from its SimplePropertyModel. fillCell first lets
 * the base adapter do its part. Then, with the model's change notifications off, it copies the
 * input type, value, hint, enabled and editable state and barcode options onto the cell, tags the
 * value view with the model's name and restores focus. The default style that saveDefaultStyle
 * captures lives in the companion, so one capture serves every instance.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.widget.EditText
import android.widget.TextView

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.fiori.common.MDKOnEditorActionListener
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.SimplePropertyFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.SimplePropertyModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.UUID

/*
 * This adapter is used for the simple property form cell: an editable text value with an optional
 * barcode action.
 */
internal class SimplePropertyAdapter(model: SimplePropertyModel) : BaseFormCellAdapter(model) {

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)
        val cell = formCell as SimplePropertyFormCell
        // The "Caption" style goes to the key view and the "Value" style to the editable value
        // text.
        StylingHelper.applyStyle(cell.keyView, _model!!.getStyle("Caption"))
        StylingHelper.applyStyle(cell.valueView as TextView?, _model!!.getStyle("Value"))
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // Any other cell type clears the shared default style rather than keeping the last one
        // captured.
        _defaultStyle = if (formCell is SimplePropertyFormCell) SimplePropertyFormCellDefaultStyle(formCell) else null
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        super.fillCell(formCell)
        val model = _model as SimplePropertyModel
        val cell = formCell as SimplePropertyFormCell

        // The values written here are the model's own, so they are not reported back.
        model.setRequiresNotify(false)
        cell.setInputType(model.inputType())
        cell.value = model.value()
        cell.hint = model.placeHolder()
        // The text is selectable only while the model is enabled.
        cell.setTextIsSelectable(model.enabled())
        cell.isEnabled = model.enabled()
        cell.isEditable = model.isEditable()
        if (cell is MDKSimplePropertyFormCell) {
            model.callback()?.let { cell.setCustomScanInfo(it, model.isCustomScan()) }
        }
        cell.secondaryActionType = model.alternateInput()

        if (model.name().isNullOrEmpty()) {
            // A nameless model gets a random UUID as its internal name before the name is used as
            // the value view's tag.
            model.setInternalName(UUID.randomUUID().toString())
        }
        cell.valueView.tag = model.name()
        cell.valueView.setOnEditorActionListener(MDKOnEditorActionListener())
        // Notifications are turned back on only after every model value has been written to the
        // cell.
        model.setRequiresNotify(true)

        // Focus survives a refill, with the caret at the end of the text.
        val editText: EditText? = if (cell.valueView.isFocused || model.isCurrentFocused()) cell.valueView else null
        if (editText != null) {
            // Example: with the text "abc", the caret goes to index 3.
            editText.setSelection(editText.text.length)
            if (!editText.isFocused) {
                editText.requestFocus()
            }
        }
        return formCell
    }

    override fun _initializeValidation(formCell: FormCell<*>?) {
        // The validation decorator works on the value view, where the entered text lives.
        _validationDecorator = EditTextValidationAdapter(_model, (formCell as SimplePropertyFormCell).valueView)
    }

    /**
     * Editability is set in fillCell, together with the enabled state.
     */
    override fun _setEditable(formCell: FormCell<*>) {
        return
    }

    companion object {
        /**
         * Shared across all SimplePropertyAdapter instances until resetDefaults clears it.
         */
        var _defaultStyle: IFormCellDefaultStyle? = null

        fun resetDefaults() {
            // After this call the shared style stays null until some instance's saveDefaultStyle
            // runs again.
            _defaultStyle = null
        }
    }
}
