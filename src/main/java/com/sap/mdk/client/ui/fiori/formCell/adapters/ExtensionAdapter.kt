/*
 * Binds an ExtensionModel to an ExtensionFormCell by passing the model to configureExtension after
 * the base fill. Saving the default style and setting up validation are both no-ops here.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ExtensionModel
import com.sap.mdk.client.ui.fiori.formCell.views.ExtensionFormCell

internal class ExtensionAdapter constructor(model: BaseFormCellModel?) :
    BaseFormCellAdapter(model) {

    override fun fillCell(formCell: FormCell<*>?): FormCell<*> {
        super.fillCell(formCell)
        // This throws ClassCastException unless both the cell and the model are the extension
        // types.
        val cell = formCell as ExtensionFormCell
        val model = _model as ExtensionModel
        cell.configureExtension(model)
        return cell
    }

    override fun saveDefaultStyle(formCell: FormCell<*>?) {
        // Since Extension doesn't have any standard styles to set, this is effectively no-op
    }

    override fun getDefaultStyle(): IFormCellDefaultStyle? {
        return _defaultStyle
    }

    // Skips the validation handling of BaseFormCellAdapter
    override fun _initializeValidation(formCell: FormCell<*>?) {
    }

    companion object {
        var _defaultStyle: IFormCellDefaultStyle? = null

        /**
         * This delegates to BaseFormCellAdapter.resetDefaults; this companion's _defaultStyle is
         * never assigned within this class.
         */
        fun resetDefaults() {
            BaseFormCellAdapter.resetDefaults()
        }
    }
}
