/*
 * Builds a downward-pointing triangle that fills its bounds, with a flat top edge and its tip at
 * the bottom centre.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class TriangleDownShape() : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path().apply {
            // The path runs from top-left to top-right, then down to the bottom middle; for a 10
            // by 8 box the tip sits at (5, 8).
            moveTo(0.0F, 0.0F)
            lineTo(size.width, 0.0F)
            lineTo(size.width / 2.0F, size.height)
            close()
        }
        return Outline.Generic(path = trianglePath)
    }
}
