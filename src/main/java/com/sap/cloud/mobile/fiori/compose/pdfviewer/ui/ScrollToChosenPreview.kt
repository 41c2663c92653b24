package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that scrolls the preview grid to the row holding the chosen page,
 * using `scrollToItem`.
 */
internal class ScrollToChosenPreview(
    private val gridState: LazyGridState,
    private val previewState: PDFPreviewState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Integer division rounds down to an even index, so the target is the first item of the
        // chosen page's row. For example, 5 / 2 * 2 = 4 and 4 stays 4.
        val i =  previewState.chosenIndex.value / 2 * 2
        gridState.scrollToItem(i)
    }
}
