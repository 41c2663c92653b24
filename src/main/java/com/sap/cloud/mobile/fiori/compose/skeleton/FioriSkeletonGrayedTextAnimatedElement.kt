/*
 * Supplies the modifier node for an animated grayed text placeholder, adding a line count to the
 * plain element's properties.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Data class to represent a Grayed Text animated element.
 */
internal data class FioriSkeletonGrayedTextAnimatedElement(
    val color: Color,
    val bandColor: Color,
    var lineCount: Int,
    var enabled: Boolean,
    var translateAnimation: State<Float>
) : ModifierNodeElement<FioriSkeletonTextAnimatedNode>() {
    /**
     * Runs once when the modifier is first attached, and later changes reach the node only through
     * update.
     */
    override fun create(): FioriSkeletonTextAnimatedNode {
        return FioriSkeletonTextAnimatedNode(color, bandColor, lineCount, enabled, translateAnimation)
    }

    override fun update(node: FioriSkeletonTextAnimatedNode) {
        node.color = this.color
        node.bandColor = this.bandColor
        // lineCount is copied through with no range check, so a zero or negative count reaches the
        // node unchanged.
        node.lineCount = this.lineCount
        node.enabled = this.enabled
        node.translateAnimation = this.translateAnimation
    }
}
