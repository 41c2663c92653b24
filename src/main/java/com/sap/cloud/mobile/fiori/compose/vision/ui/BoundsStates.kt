/*
 * Holds detection rectangles and the preview size as Compose state. setBounds replaces both
 * rectangle lists together, and foundPreviewSize records the size and sets the found flag.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import android.graphics.Rect
import android.util.Size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.LinkedList

class BoundsStates(initialValidBounds: List<Rect>, initialInvalidBounds: List<Rect> = LinkedList(), initialSize: Size) {
    internal var previewSizeFound by mutableStateOf(false)
    internal var validBounds by mutableStateOf(initialValidBounds)
    /**
     * This is a plain field, not observed state, so readers see a change only when a write to
     * validBounds or previewSizeFound recomposes them.
     */
    internal var invalidBounds = initialInvalidBounds
    internal var previewSize = initialSize

    fun setBounds(validBounds: List<Rect>, invalidBounds: List<Rect>) {
        this.invalidBounds = invalidBounds
        this.validBounds = validBounds
    }

    fun foundPreviewSize(size: Size) {
        previewSize = size
        previewSizeFound = true
    }
}
