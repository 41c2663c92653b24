package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Common "tap on page preview" gesture detection lambda we use as parameter to the `pointerInput` function.
 */
internal class TapPageGesture(
    private val previewState: PDFPreviewState,
    private val pageIndex: Int,
    private val scrollState: FioriPDFScrollerState
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Each thumbnail gets its own handler bound to its own pageIndex and states. The tap
        // position plays no part in selection.
        scope.detectTapGestures(onTap = TapSelectPage(previewState, pageIndex, scrollState))
    }
}
