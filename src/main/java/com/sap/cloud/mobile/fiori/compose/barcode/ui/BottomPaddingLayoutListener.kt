/*
 * Layout callback that keeps a bottom-padding state equal to the measured height of the laid-out
 * element plus a fixed 24 dp margin.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class BottomPaddingLayoutListener(private val density: Density, private val bottomPadding: MutableState<Dp>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The pixel height is converted through the density. For example, 120 px at density 2.0
        // gives 60 dp, so the padding becomes 84 dp.
        bottomPadding.value = 24.dp + with(density) { coordinates.size.height.toDp()}
    }
}

internal fun positionCallback(density: Density, bottomPadding: MutableState<Dp>): (LayoutCoordinates) -> Unit =
    BottomPaddingLayoutListener(density, bottomPadding)
