package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Common Tap gesture detection function lambda we use as parameter to the `pointerInput` function
 */
internal class TapGestureScope: suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // No callbacks are passed, so a detected tap triggers nothing here.
        scope.detectTapGestures()
    }
}
