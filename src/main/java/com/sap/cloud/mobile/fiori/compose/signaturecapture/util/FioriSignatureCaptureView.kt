/*
 * Hosts a signature pad view inside Compose through AndroidView. The remembered factory builds the
 * view once and attaches a listener that calls onSigned. The update block pushes every parameter
 * onto that view on the first composition and again on each later update. After that, it passes a
 * fresh FioriSignatureCaptureAdapter to onReady, then queues signatureBitmap for the next layout
 * and refreshes focus and content descriptions from state.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.FloatRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.signaturecapture.SignatureCaptureInlineState
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureInfo
import java.text.DateFormat
import java.util.Locale

/**
 * The stringResource defaults are resolved during composition, so they follow the current
 * configuration. If horizontalMargin is left at -1, the update block never calls
 * setHorizontalMargin, and any margin set earlier stays in place.
 */
@Composable
public fun FioriSignatureView(
    isInline: Boolean,
    modifier: Modifier = Modifier,
    watermarkText: String? = null,
    watermarkMaxLines: Int = 1,
    signatureBitmap: Bitmap? = null,
    bitmapMode: SignatureCaptureFormCell.BitmapMode = SignatureCaptureFormCell.BitmapMode.REGULAR_WITH_WATERMARK_XMARK_UNDERLINE,
    dateTimeFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()),
    penColor: Color = Color.Black,
    onReady: (FioriSignatureCaptureAdapter) -> Unit = {},
    onSigned: () -> Unit = {},
    horizontalMargin: Int = -1, // -1 keeps the view's own margin
    showLineGuidance: Boolean = true,
    @ColorInt underlineColor: Int = 0,
    @Dimension(unit = Dimension.PX) underlineHeight: Int = 3,
    @FloatRange(from = 0.0, to = 1.0) velocityFilterWeight: Float = 0.9f,
    showXMark: Boolean = true,
    xMarkColor: Color = Color.Black,
    state: SignatureCaptureInlineState = SignatureCaptureInlineState.ScrimPresent,
    signaturePadContentDescription: String = stringResource(R.string.signature_capture_cleared_content_desc),
    signaturePadContentDescriptionSubmitted: String = stringResource(R.string.signature_capture_submitted_content_desc),
) {
    // Reports a completed signature once the pad holds a bitmap
    val factory = remember(onSigned) {
        { context: Context ->
            SignatureCaptureViewInternal(context).also {
                // The listener captures the onSigned that was current when the view was built.
                it.setCellValueChangeListener(object : FormCell.CellValueChangeListener<SignatureInfo>() {
                    override fun cellChangeHandler(value: SignatureInfo?) {
                        // A change whose value or bitmap is null does not call onSigned, so only a
                        // change that carries a bitmap counts as signed.
                        if (value != null && value.bitmap != null) {
                            onSigned()
                        }
                    }
                })
            }
        }
    }
    // Padding, cancel button, footer, key and editability are forced on every update and ignore
    // the parameters. onReady can run many times, each time with a new adapter around the same
    // view, so callers should not rely on adapter identity.
    AndroidView(
        modifier = modifier,
        factory = factory,
        update = {
            it.setPaddingRelative(0, 0, 0, 0)
            it.setIsInline(isInline)
            it.setWatermarkTitle(watermarkText)
            it.setMaxLines(watermarkMaxLines)
            it.setBitmapMode(bitmapMode)
            it.setPenColor(penColor.toArgb())
            it.setXmarkEnabled(showXMark)
            it.setXmarkColor(xMarkColor)
            it.setUnderlineEnabled(showLineGuidance)
            it.setCancelButtonEnabled(false)
            it.setFooterEnabled(false)
            it.setKeyEnabled(false)
            it.setEditable(true)
            it.setDateTimeFormatter(dateTimeFormatter)
            if (horizontalMargin != -1) it.setHorizontalMargin(horizontalMargin)
            it.setUnderlineColor(underlineColor)
            it.setUnderlineHeight(underlineHeight)
            it.setPenVelocityFilterWeight(velocityFilterWeight)

            onReady(FioriSignatureCaptureAdapter(it))
            it.setSignatureBitmapOnNextLayout(signatureBitmap)
            it.updateSignaturePadFocus(state, signaturePadContentDescription, signaturePadContentDescriptionSubmitted)
        }
    )
}
