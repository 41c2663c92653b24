/*
 * Long-press handler that ignores the press position and calls longPress with index 2 and both
 * states.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.geometry.Offset

internal class ImageHolderLongPress2(
    private val scrollState : FioriPDFScrollerState,
    private val previewState: PDFPreviewState
) : (Offset) -> Unit {
    override fun invoke(p: Offset) {
        longPress(2, scrollState, previewState)
    }
}
