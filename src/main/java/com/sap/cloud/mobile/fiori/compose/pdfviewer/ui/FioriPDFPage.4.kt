package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import java.util.LinkedHashSet

internal val LocalScaleFactor = compositionLocalOf<Float> { error("not provided") }

/**
 * Composition local for the set of [Request]s.
 */
internal val LocalRequestSets = compositionLocalOf<Set<Request>> { error("not provided") }

internal val TAG = ""

/**
 * Scroller for the PDF pages, showing either the page images or the previews.
 */
@Composable
fun BoxWithConstraintsScope.InfinityScroller(
    width: Int, height: Int,
    renderer: PdfRenderer,
    stateHolder: ScrollStateHolder = ScrollStateHolder()
) {
    // ideal scale factor where original image get rendered on screen before possible downscale
    val idealScaleFactor = LocalScaleFactor.current

    // this renderer should be singleton and thread safe
    // get a sample of size of any render page, return original size no matter what even page orientation
    val pdfPageSize = remember(renderer) {
        // Only page 0 is measured and its size is used for every page. This needs at least one
        // page, and the page is closed here because PdfRenderer allows one open page at a time.
        val pdfPage = renderer.openPage(0)
        val w = pdfPage.width
        val h = pdfPage.height
        pdfPage.close()
        IntSize(w, h)
    }
    var (pageWidth, pageHeight) = pdfPageSize

    // expected real intrinsic size for current page image
    var dstWidth = width
    // Integer division keeps page 0's aspect ratio. For example, width 1080 with a 612x792 page
    // gives 855360/612 = 1397, truncated. A pageWidth of 0 throws.
    var dstHeight = (dstWidth * pageHeight) / pageWidth

    Log.d(TAG, "origin dstWidth is $dstWidth, origin dstHeight is $dstHeight")

    var density = LocalDensity.current
    Log.d(TAG, "padding_horizon in px is ${
        with(density) {
            PADDING_HORIZON.toPx()
        }
    }, padding_vertical in px is ${
        with(density) {
            PADDING_VERTICAL.toPx()
        }
    }")

    var paddingGapHeight: Float = dstHeightGap(
        dstWidth, dstHeight,
        with(density) { PADDING_HORIZON.toPx() },
        with(density) { PADDING_VERTICAL.toPx() }
    )

    // The gap is added before the GL cap and bitmap size are computed, so both include it.
    dstHeight += paddingGapHeight.toInt()

    Log.d(TAG, "new dstWidth is $dstWidth, new dstHeight is $dstHeight")

    // Caps each bitmap side at 4096 px. For example, 1080x1400 gives min(3.79, 2.93) = 2.93.
    val factor = java.lang.Float.min(
        4096f / dstWidth, // we have to limit dst size to GL limits
        4096f / dstHeight // we have to limit dst size to GL limits
    )

    // The upper cap is applied last, so when factor is below 1.5 it wins over the 1.5 floor.
    var scaleFactor = (idealScaleFactor / dstWidth * pageWidth)
        .coerceAtLeast(1.5f) // at least 1.5 times the dst size
        .coerceAtMost(factor) // we cannot have dst size bigger than GL limits

    Log.d(
        TAG,
        "pageWidth is $pageWidth, pageHeight is $pageHeight, width is $width, height is $height"
    )

    Log.d(
        TAG,
        "dstWidth is $dstWidth, dstHeight is $dstHeight"
    )

    val offsetX: Int = (dstWidth - width).coerceAtLeast(0) / 2
    val offsetY: Int = (dstHeight - height).coerceAtLeast(0) / 2

    // destination size, used as the key of the hi-res holder
    val dstSize: coil.size.Size = coil.size.Size(dstWidth, dstHeight)

    CompositionLocalProvider(
        LocalRequestSets provides (LinkedHashSet<Request>()),
        LocalScaleFactor provides scaleFactor
    ) {
        // hi-res holder: a large bitmap backing the rendered pages
        var hResHolder: Bitmap = remember(dstSize) {
            // Runs only when dstSize changes, not when scaleFactor alone changes. ARGB_8888 costs
            // 4 bytes per pixel.
            Log.d(TAG, "creating hResHolder with $dstWidth*$dstHeight")
            // TODO: OOM protection and/or limit to possible dp size, say 4096^2 dot if dpWidth*dpHeight*dpWidth*dpHeight >= 20482^2
            Bitmap.createBitmap(
                (dstWidth * scaleFactor).toInt(), (dstHeight * scaleFactor).toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        // build both lazy scroller and preview animator here
        with(LocalDensity.current) {
            val density = this.density
            // Converts px to dp. The ±dp offsets place one viewport above and one below.
            val dp = Dp((height) / density)
            val animatorState = rememberPDFPreviewState()
            Log.d(TAG, "renderer hash is ${renderer.hashCode()}, heightDp hash is ${dp.hashCode()}")
            val state = rememberPDFScrollerState(
                arrayOf(renderer),
                renderer.pageCount,
                this, pageWidth, pageHeight,
                hResHolder,
                dp, dstWidth, dstHeight,
                0, 0, 0, 0, 0,
                DpOffset.Zero,
                DpOffset(Dp(0f), -dp), DpOffset(Dp(0f), dp)
            )

            // Stored before branching so that preview and scroller share one state.
            stateHolder.scrollState = state
            if (!animatorState.displayPreview.value) { // lazy scroller
                this@InfinityScroller.imageHolder(state, animatorState, dstWidth, dstHeight, width, height, renderer)
            } else { // preview
                FioriPDFPreviews(renderer, state, animatorState)
            }
        }
    }
}

/**
 * Logs that [observer] is being reloaded.
 *
 * @param observer Object being reloaded
 */
@Composable
fun watchOver(observer: Any) {
    Log.d(TAG, "reloading $observer")
}
