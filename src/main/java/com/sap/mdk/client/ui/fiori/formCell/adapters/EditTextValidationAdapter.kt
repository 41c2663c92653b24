package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.widget.EditText
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.mdk.client.ui.fiori.formCell.defaultStyles.IFormCellDefaultStyle
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel

/**
 * ValidationAdapter with extended functionality to implement EditText cell validation handling
 */
internal class EditTextValidationAdapter constructor(
    model: BaseFormCellModel?,
    private val _editText: EditText
) : ValidationAdapter(model) {

    private var _defaultColorFilter : ColorFilter? = null

    /**
     * EditText is a special case that uses background drawable for standard validation purposes. The
     * validation color needs to be set on drawable instead of the wrapping EditTextFormCell.
     *
     * @param formCell Form cell to be filled
     * @return Reference to the updated formCell parameter passed
     */
    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        super.fillCell(formCell)
        // Without a background drawable there is nothing to tint, so only the base validation fill
        // takes effect.
        if (_editText.background == null) {
            return formCell
        }
        // validationProperties() must be non-null here. The tint is applied only while the message
        // is visible and a color is given.
        if (_model!!.validationProperties()?.visible()!!) {
            _model!!.validationProperties()?.validationMessageColorAsInt()
                ?.let {
                    // SRC_IN replaces the drawable's colors with the message color while keeping
                    // its shape and alpha.
                    _editText.background.setColorFilter(it, PorterDuff.Mode.SRC_IN)
                }
        } else {
            _editText.background.colorFilter = _defaultColorFilter
        }
        return formCell
    }

    companion object {
        var _defaultStyle: IFormCellDefaultStyle? = null
    }
}
