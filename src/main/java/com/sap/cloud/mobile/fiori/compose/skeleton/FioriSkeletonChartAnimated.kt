/*
 * Draws a chart skeleton when the skeleton is enabled and the composition's LocalSkeletonLoading
 * state reports loading. The skeleton is a shimmer-filled rectangle with a centered chart icon.
 * The public extension loads a vector drawable into a painter and reads theme colors, a pixel icon
 * cap and a shimmer animation state. It passes them to an internal builder that appends an
 * element. FioriSkeletonChartAnimatedNode does the drawing: first the shimmer across its full
 * size, then the icon scaled to its bounds.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.annotation.DrawableRes
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R

/**
 * Upper bound for each icon side. It is converted to pixels with the current density before it is
 * handed down.
 */
private val DEFAULT_ICON_SIZE: Dp = 96.dp

/**
 * Draws content over the gray shimmer skeleton
 * The content's data/image is provided by painter.
 * Skeletonizes the container with a gray surface with animation
 *
 * @param enabled Activates and deactivates this modifier.
 * @param id the id resource of the chart to be in skeleton.
 */
fun Modifier.fioriSkeletonGrayedChartAnimated(
    enabled: Boolean = true,
    @DrawableRes id: Int = R.drawable.ic_sap_icon_horizontal_combination_chart,
): Modifier = composed {
    // Starts from the receiver so that the incoming modifier is returned untouched when the
    // skeleton is inactive.
    var baseModifier: Modifier = this
    // The vector and painter are resolved before the loading check, so these composable calls
    // happen on every composition whatever the state.
    val chartImage = ImageVector.vectorResource(id = id)
    val chartPainter = rememberVectorPainter(image = chartImage)

    if (enabled && LocalSkeletonLoading.current.isLoading) {
        // Skeleton preferences
        baseModifier = fioriSkeletonGrayedChartAnimatedInternal(
            enabled = enabled,
            modifier = baseModifier,
            iconImageVector = chartPainter,
            color = FioriSkeletonDefaults.colors().defaultSurfaceColor,
            bandColor = FioriSkeletonDefaults.colors().defaultBandColor,
            iconColor = FioriSkeletonDefaults.colors().iconColor,
            maxIconSize = with(LocalDensity.current) { Size(DEFAULT_ICON_SIZE.toPx(), DEFAULT_ICON_SIZE.toPx()) },
            translateAnimation = FioriSkeletonAnimation.initAnimation(),
        )
    }
    baseModifier
}

internal fun fioriSkeletonGrayedChartAnimatedInternal(
    enabled: Boolean,
    modifier: Modifier,
    color: Color,
    bandColor: Color,
    iconColor: Color,
    iconImageVector: VectorPainter,
    translateAnimation: State<Float>,
    maxIconSize: Size = Size.Unspecified,
): Modifier {
    // With enabled false the input modifier is returned as is and no element is appended.
    return if (enabled) {
        modifier.then(
            FioriSkeletonGrayedChartAnimatedElement(
                color,
                bandColor,
                iconColor,
                enabled,
                iconImageVector,
                maxIconSize,
                translateAnimation,
            ),
        )
    } else {
        modifier
    }
}

/**
 * Holds draw parameters in mutable properties, which draw reads on every pass. Reassigning them
 * changes what the next draw paints.
 */
internal class FioriSkeletonChartAnimatedNode(
    color: Color,
    bandColor: Color,
    iconColor: Color,
    maxIconSize: Size,
    enabled: Boolean,
    vectorPainter: VectorPainter,
    translateAnimation: State<Float>,
) : Modifier.Node(), DrawModifierNode {
    var color: Color = color

    var bandColor: Color = bandColor

    var iconColor: Color = iconColor

    var maxIconSize: Size = maxIconSize

    var enabled: Boolean = enabled

    var vectorPainter: VectorPainter = vectorPainter

    var translateAnimation: State<Float> = translateAnimation

    /**
     * drawContent is never called here, so the wrapped content is not painted; only the shimmer
     * and the icon appear.
     */
    override fun ContentDrawScope.draw() {
        if (!enabled) {
            return
        }
        drawRect(
            brush = FioriSkeletonAnimation.shimmerBrush(
                color = color,
                bandColor = bandColor,
                size = size,
                translateAnimation = translateAnimation,
            ),
            topLeft = Offset.Zero,
            size = size,
        )
        // Resize the icon based on available place
        val newWidth: Float = (size.width * 0.70F).coerceAtMost(
            maximumValue =
            if (maxIconSize == Size.Unspecified) {
                // Size.Unspecified means no cap, so only the 70% scaling applies.
                Float.MAX_VALUE
            } else {
                maxIconSize.width
            },
        )
        val newHeight: Float = (size.height * 0.70F).coerceAtMost(
            maximumValue =
            if (maxIconSize == Size.Unspecified) {
                Float.MAX_VALUE
            } else {
                maxIconSize.height
            },
        )
        val iconSize = Size(
            width = newWidth,
            height = newHeight,
        )

        // Despite its name, center receives the icon's top-left corner, found by moving back half
        // the icon size from the area center. With a 200x100 area and a 140x70 icon this gives
        // (30, 15).
        drawIcon(
            vectorPainter = vectorPainter,
            iconColor = iconColor,
            iconSize = iconSize,
            center = Offset(size.center.x - iconSize.width / 2.0F, size.center.y - iconSize.height / 2.0F),
            drawScope = this,
        )
    }
}
