/*
 * Layout callback that stores the footer's measured height in a shared MutableState after
 * converting pixels to dp with the given density.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class ListPickerFooterHeightTracker(
    private val localDensity: Density,
    private val footerHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // For example, 112 px at density 2 becomes 56 dp, and readers of the state see it after
        // the next layout.
        footerHeight.value = with(localDensity) {
            coordinates.size.height.toDp()
        }
    }
}
