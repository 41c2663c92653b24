/*
 * Paints a skeleton placeholder in the draw phase: a shimmer rectangle over the whole node, then a
 * tinted vector icon centered on it. The icon is 60% of the node's width and height, capped by
 * maxIconSize. draw() never calls drawContent(), so the wrapped content is not drawn.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.node.DrawModifierNode
import kotlin.ranges.coerceAtMost

/**
 * The properties are vars so the node's settings can be reassigned in place.
 */
internal class FioriSkeletonAvatarAnimatedNode(
    var color: Color,
    var bandColor: Color,
    var iconColor: Color,
    var maxIconSize: Size,
    var enabled: Boolean,
    var vectorPainter: VectorPainter,
    var translateAnimation: State<Float>
) : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
        // When disabled, nothing is drawn at all.
        if (enabled) {
            // Draw Shimmer effect
            this.drawRect(
                brush = FioriSkeletonAnimation.shimmerBrush(color = color, bandColor = bandColor, size = size,
                    translateAnimation = translateAnimation
                ), topLeft = Offset.Zero, size = size
            )

            // Wire in computation of icon size
            val fixedIconSize = Size(
                (size.width * 0.60f).coerceAtMost(
                    if (maxIconSize == Size.Unspecified)
                        Float.MAX_VALUE else maxIconSize.width
                ),
                (size.height * 0.60f).coerceAtMost(
                    if (maxIconSize == Size.Unspecified)
                        Float.MAX_VALUE else maxIconSize.height
                )
            )
            // This is the icon's top-left corner, not its center. For a 100x50 node the icon is
            // 60x30, so the corner is (20, 10).
            val iconCenter = Offset(
                size.center.x - fixedIconSize.width / 2, size.center.y - fixedIconSize.height / 2
            )
            // drawIcon shifts the canvas by this corner, draws the icon, then shifts back.
            drawIcon(fixedIconSize, iconCenter, this, vectorPainter, iconColor)
        }
    }
}
