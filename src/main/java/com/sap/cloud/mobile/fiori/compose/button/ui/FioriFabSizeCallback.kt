/*
 * Layout callback that writes the size of the given coordinates into a shared Size state.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

private class FioriFabSizeCallback(
    private val sizeState: MutableState<Size>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        // The integer pixel size becomes a float Size, and each call replaces the previous value.
        sizeState.value = coordinates.size.toSize()
    }
}
