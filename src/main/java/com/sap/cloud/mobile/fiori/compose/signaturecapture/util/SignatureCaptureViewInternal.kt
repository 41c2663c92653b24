/*
 * Adapts the view-based signature form cell for Compose hosting. Each setter for the header,
 * cancel button and footer shows or hides its view and then calls adjustMargins, which rebuilds
 * the pad's constraints from the current flags. Flags must therefore change through these setters
 * for the layout to follow. The isInline flag affects both the underline constraint in
 * adjustMargins and whether updateSignaturePadFocus acts at all, so it should be set before those
 * run.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintSet

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.signaturecapture.SignatureCaptureInlineState
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell

class SignatureCaptureViewInternal : SignatureCaptureFormCell {
    /**
     * Defaults to false, so until setIsInline(true) is called the underline is not pinned and
     * focus updates are ignored.
     */
    private var isInline: Boolean = false

    constructor(context: Context) : super(context)

    fun setSignatureBitmapOnNextLayout(signatureBitmap: Bitmap?) {
        // The listener removes itself on its first call, so the bitmap is applied once, after the
        // watermark text has been laid out; a null bitmap still uses up the listener and sets
        // nothing.
        mWatermarkDateText.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mWatermarkDateText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                signatureBitmap?.let { setSignatureBitmap(it) }
            }
        })
    }

    fun setIsInline(isInline: Boolean) {
        this.isInline = isInline
    }

    fun setXmarkColor(color: Color) {
        mXmarkText.setTextColor(color.toArgb())
    }

    override fun setKeyEnabled(keyEnabled: Boolean) {
        mHeaderText.visibility = if (keyEnabled) View.VISIBLE else View.GONE
        adjustMargins()
    }

    override fun setCancelButtonEnabled(cancelButtonEnabled: Boolean) {
        mCancelButton.visibility = if (cancelButtonEnabled) View.VISIBLE else View.GONE
        adjustMargins()
    }

    override fun setFooterEnabled(isFooterEnabled: Boolean) {
        if (isFooterEnabled) {
            mFooter.visibility = View.VISIBLE
        } else {
            mFooter.visibility = View.GONE
        }
        adjustMargins()
    }

    override fun adjustMargins() {
        // Starts from a clone of the current layout, so only the connections set below change and
        // every other view keeps its present constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // With a header or cancel button showing, the pad sits below the header text with the key
        // margin; otherwise it hangs from the parent top with the cell padding.
        if (isKeyEnabled() || isCancelButtonEnabled()) {
            constraintSet.connect(
                mSignaturePad.id,
                ConstraintSet.TOP,
                mHeaderText.id,
                ConstraintSet.BOTTOM,
                resources.getDimension(R.dimen.signature_capture_formcell_key_margin_vertical).toInt()
            )
        } else {
            constraintSet.connect(
                mSignaturePad.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt()
            )
        }
        // Inline mode pins the underline to the parent bottom. In both modes the pad itself
        // reaches the parent bottom with no margin.
        if (isInline) {
            constraintSet.connect(
                mUnderline.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt()
            )
        }
        constraintSet.connect(mSignaturePad.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.connect(
            mSignaturePad.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
            resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt()
        )
        constraintSet.connect(
            mSignaturePad.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
            resources.getDimension(R.dimen.signature_capture_formcell_padding).toInt()
        )
        // MATCH_CONSTRAINT makes the pad's size come from its top, bottom, start and end
        // connections, so it fills the space they bound.
        constraintSet.constrainHeight(mSignaturePad.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainWidth(mSignaturePad.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.applyTo(this)
    }

    fun updateSignaturePadFocus(
        state: SignatureCaptureInlineState,
        contentDesc: String,
        contentDescSubmitted: String
    ) {
        // Non-inline cells keep their focus and descriptions unchanged; states other than
        // Submitted and ReadyToCapture are also ignored.
        if (!isInline) {
            return
        }
        if (state == SignatureCaptureInlineState.Submitted) {
            mSignaturePad.isEnabled = false
            mSignaturePad.contentDescription = contentDescSubmitted
        } else if (state == SignatureCaptureInlineState.ReadyToCapture) {
            mSignaturePad.isFocusableInTouchMode = true
            mSignaturePad.contentDescription = contentDesc
            mSignaturePad.requestFocus()
        }
    }
}
