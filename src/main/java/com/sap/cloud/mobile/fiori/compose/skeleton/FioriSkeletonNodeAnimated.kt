package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

internal class FioriSkeletonNodeAnimated(
    var color: Color,
    var bandColor: Color,
    var enabled: Boolean,
    var translateAnimation: State<Float>
) : Modifier.Node(),
    DrawModifierNode {

    /**
     * While enabled, drawContent() is not called, so the wrapped content stays hidden. When enabled
     * is false, this node draws the wrapped content.
     */
    override fun ContentDrawScope.draw() {
        if(enabled) {
            // The brush spans the node's full size from the origin, so one shimmer covers the
            // whole bounds.
            drawRect(
                FioriSkeletonAnimation.shimmerBrush(
                    color = color,
                    bandColor = bandColor,
                    size = size,
                    translateAnimation = translateAnimation
                ),
                Offset(0f, 0f),
                size
            )
        } else {
            drawContent()
        }
    }
}
