/*
 * Long-press handler that ignores the press position and calls longPress with index 1 and both
 * states.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.geometry.Offset

internal class ImageHolderLongPress1(
    private val scrollState : FioriPDFScrollerState,
    private val previewState: PDFPreviewState
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        longPress(1, scrollState, previewState)
    }
}
