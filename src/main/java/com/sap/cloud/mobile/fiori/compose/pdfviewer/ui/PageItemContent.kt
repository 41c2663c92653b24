package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Wrapper (see interface) for effectively constructing the thumbnail
 * representation of one given page of the PDF document (and attach
 * meaningful callbacks to it, for instance to react on tap gestures).
 */
internal class PageItemContent(
    private val defaultBitmap: Bitmap,
    private val previewState: PDFPreviewState,
    private val scrollState: FioriPDFScrollerState,
    private val renderer: PdfRenderer
) {

    /**
     * The grid passes its item index here, and it is used directly as the page index.
     */
    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        // Provide the default preview bitmap to the page thumbnail
        CompositionLocalProvider(
            LocalDefaultPreview provides defaultBitmap
        ) {
            // invoke() is called inside the provider's block, so the thumbnail composes where
            // LocalDefaultPreview holds defaultBitmap.
            PageThumbnail(
                previewState = previewState,
                pageIndex = index,
                scrollState = scrollState,
                renderer = renderer
            ).invoke()
        }
    }
}
