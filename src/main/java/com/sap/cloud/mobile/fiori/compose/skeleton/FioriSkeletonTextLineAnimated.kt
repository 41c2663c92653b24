/*
 * Multi-line variant of the skeleton modifier. Only when enabled is true and LocalSkeletonLoading
 * reports isLoading does the public extension pass lineCount, the default surface and band colors
 * and a shimmer animation to the internal function. The internal function appends a
 * FioriSkeletonGrayedTextAnimatedElement. Otherwise the receiver modifier is returned as is, and
 * no animation is created.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

fun Modifier.fioriSkeletonGrayedTextAnimated(
    enabled: Boolean = true, lineCount: Int = 1
) = composed {
    when(enabled) {
        true -> {
            if(LocalSkeletonLoading.current.isLoading) {
                fioriSkeletonGrayedTextAnimatedInternal(
                    enabled = enabled,
                    lineCount = lineCount,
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

fun fioriSkeletonGrayedTextAnimatedInternal(
    enabled: Boolean,
    lineCount: Int,
    modifier: Modifier,
    color: Color,
    bandColor: Color,
    translateAnimation: State<Float>
): Modifier {
    // lineCount is passed on without checks; the drawing node divides the height by it.
    val resultModifier = when(enabled) {
        true -> {
            modifier.then(
                FioriSkeletonGrayedTextAnimatedElement(
                    color = color,
                    bandColor = bandColor,
                    lineCount = lineCount,
                    enabled = enabled,
                    translateAnimation = translateAnimation,
                )
            )
        }
        else -> {
            modifier
        }
    }
    return resultModifier
}
