/*
 * Fills a lazy grid with one preview cell per PDF page, then two spacer cells. It serves as the
 * grid's content lambda, so the grid calls invoke to declare its items.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class FioriPDFPreviewsItems(
    private val scrollState: FioriPDFScrollerState,
    private val renderer: PdfRenderer,
    private val widthState: MutableState<Int>,
    private val previewState: PDFPreviewState,
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // No items are declared until a nonzero width has been recorded, so the grid stays empty
        // before layout.
        if (widthState.value != 0) {
            // One bitmap, sized to the scroll state's page dimensions, is created for each
            // invocation and handed to every page item.
            val bitmata = Bitmap.createBitmap(
                scrollState.pageWidth,
                scrollState.pageHeight,
                Bitmap.Config.ARGB_8888
            )
            lazyGridScope.items(
                count = renderer.pageCount,
                itemContent = { with(PageItemContent(bitmata, previewState, scrollState, renderer)) { invoke(it) } }
            )
            // two trailing filler items after the page previews
            lazyGridScope.items(
                count = 2,
                itemContent = { Spacer(modifier = Modifier.height(LocalBottomPadding.current)) }
            )
        }
    }
}
