/*
 * Supplies the modifier node for a plain animated grayed placeholder carrying just two colours, an
 * enabled flag and the animation state.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Data class to represent a Grayed animated element.
 */
internal data class FioriSkeletonGrayedElementAnimated(
    val color: Color,
    var bandColor: Color,
    var enabled: Boolean,
    var translateAnimation: State<Float>
) : ModifierNodeElement<FioriSkeletonNodeAnimated>() {

    override fun create(): FioriSkeletonNodeAnimated {
        return FioriSkeletonNodeAnimated(color, bandColor, enabled, translateAnimation)
    }

    override fun update(node: FioriSkeletonNodeAnimated) {
        node.color = this.color
        node.bandColor = this.bandColor
        node.enabled = this.enabled
        // The State object is stored rather than its Float, so this field keeps the same reference
        // while the animated value changes between frames.
        node.translateAnimation = this.translateAnimation
    }
}
