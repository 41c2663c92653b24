/*
 * Turns a form cell's inline validation display on or off according to a cell model. setValidation
 * either hides the error or shows the model's message, then colors and styles the error TextView
 * that getErrorView finds. resetValidation clears the same error state and restores the signing
 * action on signature cells. Both do nothing unless the cell is non-null and implements
 * InlineValidation.
 */
package com.sap.mdk.client.ui.fiori.common

import android.view.View
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.content.res.AppCompatResources
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.InlineValidation
import com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import com.sap.mdk.client.ui.styling.StylingHelper

object FormCellUtil {
    @MainThread
    fun resetValidation(cell: FormCell<*>?) {
        if ((cell != null) && (cell is InlineValidation)) {
            cell as InlineValidation
            // also clear the error view's background
            getErrorView(cell)?.background = null
            cell.isErrorEnabled = false
            cell.error = ""

            (cell as? MDKSimplePropertyFormCell)?.run {
                // Signature cells get their secondary action type set back to BARCODE and their
                // action icon set back to the sign drawable.
                if (isSignatureCell) {
                    (this as? SimplePropertyFormCell)?.setSecondaryActionType(SimplePropertyFormCell.SecondaryActionType.BARCODE)
                    setSignatureActionIcon(AppCompatResources.getDrawable(context, R.drawable.ic_sign_24dp))
                }
            }
        }
    }

    @MainThread
    fun setValidation(cell: FormCell<*>?, cellModel: BaseFormCellModel) {
        if ((cell != null) && (cell is InlineValidation)) {
            val validatable : InlineValidation = cell as InlineValidation
            // Only an explicit false hides the error; when validationProperties() or visible() is
            // null, the code takes the show branch.
            if (cellModel.validationProperties()?.visible() == false) {
                // hide validation
                getErrorView(cell)?.background = null
                validatable.isErrorEnabled = false
                validatable.error = ""

            } else {
                // show validation
                validatable.isErrorEnabled = true
                // The error text is set to null when there is no message.
                validatable.error = cellModel.validationProperties()?.message()
                val errorTextView: TextView? = getErrorView(cell)
                errorTextView?.run {
                    this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE)
                    // The spoken description joins caption and message, e.g. caption "Name" with
                    // message "Required" gives "Name Required"; a null message leaves "Name " with
                    // a trailing space.
                    this.contentDescription = "${cellModel.caption()} ${cellModel.validationProperties()?.message() ?: ""}"
                    // An explicit color int wins; only when it is null is the "Message" style
                    // applied.
                    cellModel.validationProperties()?.validationMessageColorAsInt()?.run {
                        setTextColor(this)
                    } ?: StylingHelper.applyStyle(this, cellModel.validationProperties()?.getStyle("Message"))

                    // Same fallback for the background: an explicit color, otherwise the
                    // "ValidationView" style.
                    cellModel.validationProperties()?.validationMessageBackgroundColorAsInt()?.run {
                        setBackgroundColor(this)
                    } ?: StylingHelper.applyStyle(this as View, cellModel.validationProperties()?.getStyle("ValidationView"))

                }
            }
        }
    }

    /**
     * Return the validation view on a FormCell Widget
     */
    fun getErrorView(cell: FormCell<*>?) : TextView? {
        var errorView: TextView? = null
        if (cell != null) {
            if (cell is InlineValidation) {
                errorView = (cell as InlineValidation).errorView
            }
            // Falls back to looking up the view by id when the InlineValidation property is null;
            // a null cell yields null.
            if (errorView == null && cell is SimplePropertyFormCell) {
                errorView = cell.findViewById(com.sap.cloud.mobile.fiori.R.id.textinput_error)
            }
        }
        return errorView
    }
}
