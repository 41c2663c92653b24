package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser

private val TAG = "FioriPDFScrollerState"

/**
 * remember a PDFScrollState capable for restoring and saving state in pdf viewer
 *
 * @param keys                      pass down to [rememberSaveable] to determine when to clear mem
 * @param totalPages                the total number of pages in PDF
 * @param density                   the Density instance from composable context
 * @param pageWidth                 the page width in pixel
 * @param pageHeight                the page height in pixel
 * @param defaultHResPageBuffer     a high res bitmap, holding a rasterized pdf page
 * @param heightDp                  empirical value shared globally for the infinite height of lazy list staging virtual pages
 * @param width                     the width in pixel of the parent view
 * @param height                    the height in pixel of the parent view
 * @param currentBufferIndexInitial index of current buffer with high res page
 * @param currentPageIndexInitial   index of current PDF page that resides in the current high res buffer
 * @param imgBuffer0TopLeftInitial  the topLeft Pixel coordinate of the high res buffer 0
 * @param imgBuffer1TopLeftInitial  the topLeft Pixel coordinate of the high res buffer 1
 * @param imgBuffer2TopLeftInitial  the topLeft Pixel coordinate of the high res buffer 2
 * @param page0TranslationInitial   composition offset of the first lazy list item
 * @param page1TranslationInitial   composition offset of the second lazy list item
 * @param page2TranslationInitial   composition offset of the third lazy list item
 */
@Composable
fun rememberPDFScrollerState(
    vararg keys: Any,
    totalPages: Int = 0,
    density: Density,
    pageWidth: Int,
    pageHeight: Int,
    defaultHResPageBuffer: Bitmap,
    heightDp: Dp,
    width: Int,
    height: Int,
    currentBufferIndexInitial: Int = 0,
    currentPageIndexInitial: Int = 0,
    imgBuffer0TopLeftInitial: Offset = Offset.Zero,
    imgBuffer1TopLeftInitial: Offset = Offset.Zero,
    imgBuffer2TopLeftInitial: Offset = Offset.Zero,
    page0TranslationInitial: DpOffset = DpOffset.Zero,
    page1TranslationInitial: DpOffset = DpOffset.Zero,
    page2TranslationInitial: DpOffset = DpOffset.Zero,
): FioriPDFScrollerState {
    // cannot read LocalPBoxParser.current inside the restore lambda
    val pBoxParser = LocalPBoxParser.current!!
    // Restore runs with the density, view height, window size, parser and default bitmap of the
    // composition doing the restoring, not those captured at save time. The !! throws if no parser
    // is provided.
    return rememberSaveable(*keys, saver = Saver(
        save = { value: FioriPDFScrollerState -> preservePDFScrollerState(value) },
        restore = { value: Bundle -> restorePDFScrollerState(
            value, density, heightDp, width, height, pBoxParser, defaultHResPageBuffer
        )},
    )) { FioriPDFScrollerState(
        totalPages = totalPages, density = density, defaultHResPageBuffer = defaultHResPageBuffer,
        infiniteViewHeightDp = heightDp, windowWidth = width, windowHeight = height,
        pageWidth = pageWidth, pageHeight = pageHeight, pBoxParser = pBoxParser,
        currentBufferIndexInitial = currentBufferIndexInitial, currentPageIndexInitial = currentPageIndexInitial,
        componentInSessionBufferInitial0 = defaultHResPageBuffer,
        componentInSessionBufferInitial1 = defaultHResPageBuffer,
        page0TranslationInitial = page0TranslationInitial, page1TranslationInitial = page1TranslationInitial,
        page2TranslationInitial = page2TranslationInitial, imgBuffer0TopLeftInitial = imgBuffer0TopLeftInitial,
        imgBuffer1TopLeftInitial = imgBuffer1TopLeftInitial, imgBuffer2TopLeftInitial = imgBuffer2TopLeftInitial
    )}
}

/**
 * restore pdf scroller state in the current context
 *
 * @param bundle                    key vals to reconstruct the state
 * @param density                   the Density instance from composable context
 * @param pBoxParser                the pdf page source and rendering engine
 */
private fun restorePDFScrollerState(
    bundle: Bundle, density: Density, infiniteViewHeightDp: Dp, windowWidth: Int, windowHeight: Int,
    pBoxParser: PBoxParser?, defaultHResPageBuffer: Bitmap
) : FioriPDFScrollerState {
    // getInt returns 0 for any key missing from the bundle, so a bundle without these keys
    // restores page 0 with a zero page size.
    val infinitePageCount = bundle.getInt(ScrollerKeys.TOTAL_PAGES)
    val pageWidth = bundle.getInt(ScrollerKeys.PAGE_WIDTH)
    val pageHeight = bundle.getInt(ScrollerKeys.PAGE_HEIGHT)
    val currentPage = bundle.getInt(ScrollerKeys.CURRENT_PAGE)
    val bundleDoubleDefault = 0.0
    val page0Translation = DpOffset.Zero
    // Page 1 sits one infinite view height below page 0. For example, with heightDp = 10000.dp it
    // sits at y = 10000dp.
    val page1Translation = DpOffset(0f.dp, infiniteViewHeightDp)
    // Page 2 sits the same distance above page 0, at y = -10000dp in that example.
    val page2Translation = DpOffset(0f.dp, -infiniteViewHeightDp)
    // Falls back to 0.0 for each coordinate missing from the bundle.
    val rasterWindowLeftTopCoord = Pair(
        bundle.getDouble(ScrollerKeys.WINDOW_LEFT, bundleDoubleDefault),
        bundle.getDouble(ScrollerKeys.WINDOW_TOP, bundleDoubleDefault)
    )
    // Buffer index and buffer top-left offsets are not passed, so the constructor defaults apply.
    // The restored bitmaps start as the default buffer.
    return FioriPDFScrollerState(
        totalPages = infinitePageCount, density = density, defaultHResPageBuffer = defaultHResPageBuffer,
        infiniteViewHeightDp = infiniteViewHeightDp, windowWidth = windowWidth, windowHeight = windowHeight,
        pageWidth = pageWidth, pageHeight = pageHeight, pBoxParser = pBoxParser,
        currentPageIndexInitial = currentPage,
        componentInSessionBufferInitial0 = defaultHResPageBuffer, componentInSessionBufferInitial1 = defaultHResPageBuffer,
        page0TranslationInitial = page0Translation, page1TranslationInitial = page1Translation, page2TranslationInitial = page2Translation,
        rasterWindowLeftTopInitial = rasterWindowLeftTopCoord
    ).apply {
        // immediately reload pages after applying saved state
        pendingReload = true
        // Set together with pendingReload, so the restored pages are both resized and rerendered
        // before they are shown.
        pendingResize.value = true
        Log.d(TAG, "restore scroll state")
    }
}

/**
 * Saves only page counts, size, current page and raster window. Bitmaps, buffer offsets and
 * translations are rebuilt on restore. Keys must match those read in restorePDFScrollerState.
 */
private fun preservePDFScrollerState(value: FioriPDFScrollerState): Bundle {
    return Bundle().apply {
        putInt(ScrollerKeys.TOTAL_PAGES, value.totalPages)
        putInt(ScrollerKeys.CURRENT_PAGE, value.currentPageIndex)
        putInt(ScrollerKeys.PAGE_WIDTH, value.pageWidth)
        putInt(ScrollerKeys.PAGE_HEIGHT, value.pageHeight)
        putDouble(ScrollerKeys.WINDOW_LEFT, value.rasterWindowLeftTopCoord.first)
        putDouble(ScrollerKeys.WINDOW_TOP, value.rasterWindowLeftTopCoord.second)
    }
}
