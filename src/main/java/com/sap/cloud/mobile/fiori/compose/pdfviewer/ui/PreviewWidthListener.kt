package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Listener that stores the measured width of the laid-out node in the given state.
 */
internal class PreviewWidthListener(
    private val widthState: MutableState<Int>
) : (LayoutCoordinates) -> Unit{
    override fun invoke(it: LayoutCoordinates) {
        // Stores the width in pixels; every layout pass overwrites the previous value.
        widthState.value = it.size.width
    }
}
