/*
 * Extends the attachment form cell with inline validation. The Activity constructor builds an
 * error TextView next to the attachment header, and the InlineValidation methods read and write
 * that view's text and style. The flag behind isErrorEnabled is only stored and does not show or
 * hide the view. One item-touch listener reference is kept so it can be reported and removed
 * later.
 */
package com.sap.mdk.client.ui.fiori.formCell.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell
import com.sap.cloud.mobile.fiori.attachment.AttachmentItemClickListener
import com.sap.cloud.mobile.fiori.formcell.InlineValidation

/**
 * This class added support for errorEnabled and error methods
 */
class MDKAttachmentFormCell : AttachmentFormCell, InlineValidation {

    /**
     * Only this constructor creates errorView. Cells built with the Context/AttributeSet
     * constructor return null from getError and getErrorView, and they ignore the error setters.
     */
    constructor(activity: Activity) : super(activity) {
        errorView = AppCompatTextView(context)
        errorView!!.text = ""
        errorView!!.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        errorView!!.id = ViewGroup.generateViewId()
        setErrorTextAppearance(R.style.TextAppearance_Fiori_Formcell_Error)
        // Indents the message at the start by the key-line icon dimension and adds the same space
        // below it.
        errorView!!.setPadding(resources.getDimension(R.dimen.attachment_key_line_icon).toInt(), 0, 0, resources.getDimension(R.dimen.attachment_key_line_icon).toInt())
        (findViewById<View>(R.id.attachmentHeader).parent as LinearLayout).addView(errorView)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var errorEnabled = false
    private var listener: AttachmentItemClickListener? = null
    private var errorView:TextView? = null
    override fun getError(): CharSequence? {
        return errorView?.text
    }

    override fun setError(error: CharSequence?) {
        errorView?.text = error
    }

    override fun setErrorTextAppearance(errorTextAppearance: Int) {
        errorView?.setTextAppearance(errorTextAppearance)
    }

    override fun isErrorEnabled(): Boolean {
        return errorEnabled
    }

    override fun setErrorEnabled(enabled: Boolean) {
        errorEnabled = enabled
    }

    override fun getErrorView(): TextView? {
        return errorView
    }
    /**
     * Registers the listener with the base cell and keeps the reference, so
     * clearAttachmentTouchListener can remove exactly this listener.
     */
    fun setAttachmentTouchListener(listener: AttachmentItemClickListener) {
        this.listener = listener
        addAttachmentTouchListener(listener)
    }

    /**
     * Reports true only between a set call and the next clear call.
     */
    fun isSetAttachmentTouchListener(): Boolean {
        return listener !== null
    }

    /// Clear the listeners if present by removing itself from the set and clear the reference
    fun clearAttachmentTouchListener() {
        listener?.let {
            removeAttachmentTouchListener(it)
            listener = null
        }
    }
}
