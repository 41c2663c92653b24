/*
 * Draws a shimmer as a stack of lineCount full-width bars, one per text line, each followed by a
 * small gap. draw() never calls drawContent, so the wrapped content is not painted by this node.
 * Each bar gets its own brush from FioriSkeletonAnimation.shimmerBrush, driven by the shared
 * translateAnimation state.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

internal class FioriSkeletonTextAnimatedNode(
    var color: Color,
    var bandColor: Color,
    var lineCount: Int,
    var enabled: Boolean,
    var translateAnimation: State<Float>
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        if(enabled) {
            drawRectsForLines(lineCount, size, this)
        }
    }

    fun drawRectsForLines(lineCount: Int, size: Size, drawScope: ContentDrawScope) {
        if (lineCount > 1) {
            println()
        }
        // Example: height 60 and lineCount 3 give lineHeight 20, so bars 16 high sit at y 0, 20
        // and 40.
        val lineHeight = size.height / lineCount.toFloat()
        val paddingSize = 4f
        val paddingSmallSize = Size(size.width, lineHeight - paddingSize)
        val spacerSize = Size(size.width, Size.Zero.height + paddingSize)
        for (i in 1..lineCount) {
            val topLeft = Offset(0f, lineHeight * (i - 1))
            // The brush is sized to the whole node, not the bar, so one shimmer band sweeps across
            // all lines together.
            drawScope.drawRect(
                FioriSkeletonAnimation.shimmerBrush(
                    color = color,
                    bandColor = bandColor,
                    size = size,
                    translateAnimation = translateAnimation,
                ),
                topLeft,
                paddingSmallSize,
            )
            // Painting Color.Transparent with the default blend mode leaves the 4-pixel gap under
            // each bar visually unchanged.
            drawScope.drawRect(
                Color.Transparent,
                Offset(0f, lineHeight * i - paddingSize),
                spacerSize,
            )
        }
    }
}
