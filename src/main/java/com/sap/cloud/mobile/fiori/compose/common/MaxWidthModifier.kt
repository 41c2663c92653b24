package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * A modifier for controlling the ways the screen can be rendered.
 */
fun Modifier.maxWidth(fraction: Float = 1f) = this.then(
    MaxWidthModifier(fraction = fraction)
)

/**
 * Caps the width of the content at [fraction] of the incoming maximum width.
 */
class MaxWidthModifier(val fraction: Float) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val maxWidth = if (constraints.hasBoundedWidth) (constraints.maxWidth * fraction).roundToInt() else constraints.maxWidth
        val placeable = measurable.measure(
            constraints.copy(maxWidth = maxWidth, minWidth = constraints.minWidth.coerceAtMost(maxWidth))
        )
        return layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }
}
