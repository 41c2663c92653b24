/*
 * Adds an animated shimmer block to a modifier while skeleton loading is on. The public extension
 * reads LocalSkeletonLoading. Only when enabled and isLoading are both true does it pass default
 * surface and band colors and a shimmer animation to the internal function, which appends a
 * FioriSkeletonGrayedElementAnimated. In every other case the receiver modifier comes back
 * unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

fun Modifier.fioriSkeletonGrayedSquareAnimated(
    enabled: Boolean = true
) = composed {
    when(enabled) {
        true -> {
            // Because isLoading is state read inside composed, this branch is re-evaluated when
            // the flag flips.
            if(LocalSkeletonLoading.current.isLoading) {
                fioriSkeletonGrayedSquareAnimatedInternal(
                    enabled = enabled,
                    modifier = this,
                    color = FioriSkeletonDefaults.colors().defaultSurfaceColor,
                    bandColor = FioriSkeletonDefaults.colors().defaultBandColor,
                    translateAnimation = FioriSkeletonAnimation.initAnimation()
                )
            } else {
                this
            }
        }
        else -> {
            this
        }
    }
}

fun fioriSkeletonGrayedSquareAnimatedInternal(
    enabled: Boolean,
    modifier: Modifier,
    color : Color,
    bandColor: Color,
    translateAnimation: State<Float>
): Modifier {
    // The internal function is public, so enabled is checked again here. False returns the given
    // modifier untouched.
    val resultModifier = when(enabled) {
        true -> {
            modifier.then(
                FioriSkeletonGrayedElementAnimated(
                    color,
                    bandColor,
                    enabled,
                    translateAnimation
                )
            )
        }
        else -> {
            modifier
        }
    }

    return resultModifier
}
