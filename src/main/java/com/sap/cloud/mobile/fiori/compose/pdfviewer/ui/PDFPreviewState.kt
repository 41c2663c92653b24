package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sap.cloud.mobile.fiori.compose.common.BitmapCache

/**
 * Maintains the state related to displaying a navigation preview.
 *
 * @property previewCache  Cache of preview bitmaps.
 * @property chosenIndex   The state wrapped value of preview chosen to display.
 * @property displayPreview  The state wrapped value of whether the preview should be displayed.
 */
internal class PDFPreviewState(
    chosenIndexInitial: Int = 0,
    displayPreviewInitial: Boolean = false
) {
    /**
     * Held as Compose state, so changing the value recomposes readers of the preview.
     */
    var chosenIndex: MutableState<Int> = mutableStateOf(value = chosenIndexInitial)

    var displayPreview: MutableState<Boolean> = mutableStateOf(value = displayPreviewInitial)

    /**
     * Bitmaps are keyed by Int. The cache is sized to 10.
     */
    val previewCache = BitmapCache<Int>(10)
}
