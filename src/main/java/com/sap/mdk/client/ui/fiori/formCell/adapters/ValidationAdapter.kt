/*
 * Shows or hides the inline error of a form cell from the model's validation properties. fillCell
 * acts only on cells that implement InlineValidation and returns every cell unchanged as its
 * result. When the message is visible, it applies the text, colour, background and accessibility
 * data. When it is hidden, it clears the error and its background. applyStyles and resetStyles do
 * nothing.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.view.View
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.InlineValidation
import com.sap.mdk.client.ui.fiori.common.FormCellUtil
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.styling.StylingHelper

/*
    Shows or hides the inline validation message of a form cell according to the model's validation properties.
 */
internal open class ValidationAdapter: IBaseAdapter {
    /**
     * Constructor of ValidationAdapter with a model.
     *
     * @param model mode type of BaseFormCellModel
     */
    constructor(model: BaseFormCellModel?) {
        _model = model
    }

    override fun fillCell(formCell: FormCell<*>?): FormCell<*>? {
        if (formCell is InlineValidation) {
            val validationView: InlineValidation = (formCell as InlineValidation)

            //Set validation message visiblity
            if (_model!!.validationProperties()?.visible() != false) {
                validationView.isErrorEnabled = true
                validationView.error = _model!!.validationProperties()?.message()
                val errorView = FormCellUtil.getErrorView(formCell)
                if (errorView != null) {
                    // A polite live region lets screen readers announce a changed message; the
                    // description is the caption, then the message, so caption "Name" with message
                    // "Required" gives "Name Required".
                    errorView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE)
                    errorView.setContentDescription("${_model!!.caption()} ${_model?.validationProperties()?.message() ?: ""}")
                    // An explicit colour integer takes priority; only when it is null is the
                    // "Message" style applied instead.
                    _model!!.validationProperties()
                        ?.validationMessageColorAsInt()
                        ?.let { errorView.setTextColor(it) }
                        ?: StylingHelper.applyStyle(errorView, _model!!.validationProperties()?.getStyle("Message"))

                    // The background follows the same rule: an explicit colour first, otherwise
                    // the "ValidationView" style.
                    val backgroundColor = _model!!.validationProperties()?.validationMessageBackgroundColorAsInt()
                    if (backgroundColor != null) {
                        errorView.setBackgroundColor(backgroundColor)
                    }
                    else {
                        StylingHelper.applyStyle(errorView as View, _model!!.validationProperties()?.getStyle("ValidationView"))
                    }
                }
            }
            else {
                // Hiding clears any background left by an earlier visible pass before disabling
                // the error.
                val versionErrorView = FormCellUtil.getErrorView(formCell)
                if (versionErrorView != null) {
                    versionErrorView.background = null
                }

                validationView.isErrorEnabled = false
                validationView.error = ""
            }
        }
        return formCell
    }

    override fun applyStyles(formCell: FormCell<*>?) {
        return
    }

    override fun resetStyles(formCell: FormCell<*>?) {
        return
    }

    /**
     * Set once by the constructor and may be null; fillCell asserts it non-null for
     * InlineValidation cells.
     */
    protected var _model: BaseFormCellModel?
}
