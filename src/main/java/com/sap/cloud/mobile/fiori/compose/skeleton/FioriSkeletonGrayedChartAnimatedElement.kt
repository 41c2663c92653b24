/*
 * Supplies the modifier node for an animated grayed chart placeholder and matches the avatar
 * element, except that it targets a chart node. Compose builds the node once through create and
 * keeps reusing it, with update rewriting all seven properties whenever data-class equality
 * reports a change.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Data class to represent a Grayed Chart animated element.
 */
internal data class FioriSkeletonGrayedChartAnimatedElement(
    val color: Color,
    var bandColor: Color,
    var iconColor: Color,
    var enabled: Boolean,
    var vectorPainter: VectorPainter,
    var maxIconSize: Size,
    var translateAnimation: State<Float>
) : ModifierNodeElement<FioriSkeletonChartAnimatedNode>() {

    override fun create(): FioriSkeletonChartAnimatedNode {
        // The node takes maxIconSize before enabled, so these positional arguments must keep that
        // order.
        return FioriSkeletonChartAnimatedNode(color, bandColor, iconColor, maxIconSize, enabled, vectorPainter, translateAnimation)
    }

    override fun update(node: FioriSkeletonChartAnimatedNode) {
        node.color = this.color
        node.vectorPainter = this.vectorPainter
        node.iconColor = this.iconColor
        node.bandColor = this.bandColor
        node.enabled = this.enabled
        node.maxIconSize = this.maxIconSize
        node.translateAnimation = this.translateAnimation
    }
}
