package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.geometry.Offset

/**
 * Common "onTap" function lambda we use as parameter to the `detectTapGestures` function
 */
internal class TapSelectPage(
    private val previewState: PDFPreviewState,
    private val pageIndex: Int,
    private val scrollState: FioriPDFScrollerState
) : (Offset) -> Unit{
    /**
     * Records the chosen page, hides the preview grid, then scrolls the main view to that page.
     * The tap offset is ignored.
     */
    override fun invoke(offset: Offset) {
        previewState.chosenIndex.value = pageIndex
        previewState.displayPreview.value = false
        scrollState.navigateToPage(pageIndex)
    }
 }
