/*
 * Fills an MDKButtonFormCell from a ButtonModel. The button is initialised before the shared base
 * fill and configured after it, and its styles are applied last, on the inner button. The base
 * change listener and base styling are turned off. resetStyles defers to the cell's own reset
 * instead of the saved default style.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.widget.Button

import com.google.android.material.button.MaterialButton
import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.ButtonFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ButtonModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKButtonFormCell
import com.sap.mdk.client.ui.styling.StylingHelper

class ButtonAdapter(model: BaseFormCellModel?) : BaseFormCellAdapter(model) {
    companion object {
        /**
         * Shared by all ButtonAdapter instances until resetDefaults clears it.
         */
        var _defaultStyle : IFormCellDefaultStyle? = null

        fun resetDefaults() {
            _defaultStyle = null
        }
    }

    /**
     * Requires an MDKButtonFormCell and a ButtonModel; either cast throws otherwise. Styling runs
     * after configureButtonFormCell, so model styles are set after anything the configuration set.
     */
    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        val buttonFormCell = formCell as MDKButtonFormCell
        buttonFormCell.initButtonFormCell(_model as ButtonModel)
        super.fillCell(formCell)
        buttonFormCell.configureButtonFormCell(_model as ButtonModel)

        _applyStyles(formCell)
        return formCell
    }

    override fun _setCellChangeListener(formCell: FormCell<*>) {
        // no value change listener for buttons
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        // styles are applied by _applyStyles once the button has been configured
    }

    fun _applyStyles(formCell: FormCell<*>) {
        applyButtonStyles((formCell as MDKButtonFormCell).buttonFormCell, formCell)
    }

    /**
     * Applies Background, then Value, then Button styles to the same inner button, so a property
     * set by more than one of them keeps the later value.
     */
    fun applyButtonStyles(buttonFormCell: ButtonFormCell?, formCell: FormCell<*>?) {
        // Parity Styling
        //CellBackground
        StylingHelper.applyStyle(buttonFormCell as MaterialButton?, _model!!.getStyle("Background"))

        //Title/value
        StylingHelper.applyStyle(buttonFormCell as Button?, _model!!.getStyle("Value"))

        // Button styling
        StylingHelper.applyStyle(buttonFormCell as MaterialButton?, _model!!.getStyle("Button"))
    }

    override fun getDefaultStyle() : IFormCellDefaultStyle? { return _defaultStyle }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        _defaultStyle = createDefaultStyle((formCell as MDKButtonFormCell).buttonFormCell)
    }

    /**
     * Gives null for a null button, which leaves the saved default empty.
     */
    internal fun createDefaultStyle(formCell: ButtonFormCell?): ButtonFormCellDefaultStyle? {
        return if (null != formCell) ButtonFormCellDefaultStyle(formCell) else null
    }

    /**
     * Within this class, resetting never reads or saves the default style.
     */
    override fun resetStyles(formCell: FormCell<*>?) {
        (formCell as MDKButtonFormCell).resetButtonFormCell()
    }
}
