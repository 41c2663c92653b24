/*
 * Fills a ChoiceFormCell from a ChoiceBaseModel. Key visibility and deselection are set before the
 * shared base fill, and the options and value after it. The key label is styled from the model's
 * Caption style.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.ChoiceFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ChoiceBaseModel
import com.sap.mdk.client.ui.styling.StylingHelper

class ChoiceAdapter(model : BaseFormCellModel?) : BaseFormCellAdapter(model) {
    companion object {
        /**
         * Shared by all ChoiceAdapter instances; resetDefaults clears it so the next resetStyles
         * saves a fresh copy.
         */
        var _defaultStyle : IFormCellDefaultStyle? = null

        fun resetDefaults() {
           _defaultStyle = null
        }
    }


    /**
     * The key is enabled only for a non-empty caption, so a caption of "" disables it. Options are
     * assigned before the value.
     */
    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        val model = _model as ChoiceBaseModel
        (formCell as ChoiceFormCell).keyEnabled = model.caption().length > 0
        formCell.setAllowDeselect(model.allowsEmptySelection())
        super.fillCell(formCell)

        formCell.valueOptions = model.items()
        formCell.value = model.value()
        formCell.isSingleLine = false

        return formCell
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        super.applyStyles(formCell)
        //Choice has 'Value' style with Caption and Value item, ignore 'Value' style independently
        val cell = (formCell as ChoiceFormCell)
        val label = StylingHelper.applyStyle(cell.keyLabel, _model!!.getStyle("Caption"))
        // Key style override is switched on only when applyStyle returned a label.
        if(label != null) {
            cell.setOverrideKeyStyle(true)
        }
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        _defaultStyle = createDefaultStyle(formCell as ChoiceFormCell?)
    }

    override fun getDefaultStyle() : IFormCellDefaultStyle? { return _defaultStyle }

    internal fun createDefaultStyle(formCell: ChoiceFormCell?) : ChoiceFormCellDefaultStyle? {
        return if (formCell != null) ChoiceFormCellDefaultStyle(formCell) else null
    }
}
