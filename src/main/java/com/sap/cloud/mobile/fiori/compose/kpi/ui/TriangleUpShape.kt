/*
 * Builds an upward-pointing triangle that fills its bounds, the vertical mirror of the down
 * triangle: tip at the top centre, flat edge along the bottom.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class TriangleUpShape() : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path().apply {
            // For a 10 by 8 box the points are (5, 0), (10, 8), (0, 8); close() adds the edge back
            // to the tip.
            moveTo(size.width / 2.0F, 0.0F)
            lineTo(size.width, size.height)
            lineTo(0.0F, size.height)
            close()
        }
        // The path depends only on size, so the outline is the same in either layout direction.
        return Outline.Generic(path = trianglePath)
    }
}
