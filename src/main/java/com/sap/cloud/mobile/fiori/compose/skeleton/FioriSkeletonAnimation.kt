package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Holds the shared shimmer animation and the brush built from its current value.
 */
internal class FioriSkeletonAnimation{

    companion object{
        /**
         * Create the infinite transition animation for the shimmer effect.
         */
        @Composable
        fun initAnimation(): State<Float> {
            // The same label is used for the transition and its float so both show under one name
            // in animation tooling.
            val infiniteAnimation = rememberInfiniteTransition(label = "animateFloat")
            // Runs 0 to 1 linearly over 1800 ms, then jumps back to 0, so each pass sweeps in one
            // direction only.
            return infiniteAnimation.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1800,
                        easing = LinearEasing,
                        delayMillis = 0,
                    ),
                    repeatMode = RepeatMode.Restart,
                ),
                label = "animateFloat"
            )
        }

        /**
         * Create the arrays of colors and positions to describe the shimmer gradient.
         * It shift gradient dynamically based on the translateAnimation percent.
         * Ensure stop positions sorted and in range [0.0f, 1.0f].
         */
        private fun prepareColorStops(
            color: Color, bandColor: Color, animationPercent: Float, numberStops: Int
        ): Array<Pair<Float, Color>>? {
            var firstColorStops: Array<Pair<Float, Color>>? = null
            var secondColorStops: Array<Pair<Float, Color>>? = null

            var currentColor = bandColor
            // With numberStops = 2 each step moves the stop by 0.5.
            val splitCount = 1 / numberStops.toFloat()
            var startPos = animationPercent

            // Runs numberStops - 1 times; with 2 it runs once, and with 1 or fewer it never runs
            // and the method returns null.
            for (i in 1 until numberStops) {
                // A position past 1 is wrapped to the left edge. The first wrapped stop is pinned
                // at 0.
                if (startPos > 1) {
                    // shift the rest gradient color to the left side of the box
                    firstColorStops = if (firstColorStops != null) {
                        firstColorStops + Pair(startPos - 1, currentColor)
                    } else {
                        arrayOf(Pair(0.0f, currentColor))
                    }
                } else {
                    secondColorStops = if (secondColorStops != null) {
                        secondColorStops + Pair(startPos, currentColor)
                    } else {
                        arrayOf(Pair(startPos, currentColor))
                    }
                }
                startPos += splitCount
                // Stops alternate between the band color and the base color.
                currentColor = if (currentColor == bandColor) color else bandColor
            }

            var finalHalfColorStops: Array<Pair<Float, Color>>? = null
            if (firstColorStops != null) finalHalfColorStops = firstColorStops
            if (finalHalfColorStops?.size == null) {
                if (secondColorStops != null) finalHalfColorStops = secondColorStops
            } else {
                finalHalfColorStops = if (secondColorStops != null) {
                    // merge the left side gradient color & right side gradient color
                    finalHalfColorStops + secondColorStops
                } else {
                    // Taken when every stop wrapped: a fixed band, color, band spread replaces
                    // them.
                    arrayOf(Pair(0.0f, bandColor)) + Pair(0.5f, color) + Pair(1f, bandColor)
                }
            }

            // fill last color stop if animate percent is close to the end of animation
            if (finalHalfColorStops != null && finalHalfColorStops.size < numberStops) {
                // Example with numberStops = 2 and percent 0.3: the stops are (0.3, band) and
                // (1.0, color). Everything left of 0.3 stays band color.
                finalHalfColorStops = finalHalfColorStops + Pair(1f, currentColor)
            }

            return finalHalfColorStops
        }
        /**
         * Shimmer effect for skeleton.
         * @param showShimmer whether to start shimmer animation
         * @param color Primary (default) shimmer color
         * @param bandColor Secondary shimmer color. (Represents the "missing" portion of a shimmered element)
         * @param size size of the target used to calculate shimmer appearance (shape)
         * @param translateAnimation state of animation. (Float value is between 0 and 1)
         */
        fun shimmerBrush(showShimmer: Boolean = true, color: Color, bandColor: Color,
                         size: Size, translateAnimation: State<Float>?): Brush {
            // A null animation counts as 0 and gives the still gradient.
            val offset = translateAnimation?.value ?: 0f
            // At exactly 0, such as the first frame of each pass, the still band, color, band
            // gradient is drawn instead of the moving one.
            val stroke = if (showShimmer && offset > 0.0f) {
                // To draw single color gradient with width between gradient stops,
                // so we can dynamically shift position of gradient over time
                val colorStops = prepareColorStops(color, bandColor, offset, 2) ?: arrayOf(
                    Pair(0.0f, color),
                    Pair(offset + 0.8f, color),
                    Pair(1.0f, bandColor)
                )

                // The end is a square corner, so the sweep runs at 45 degrees whatever the aspect
                // ratio. A 200 x 50 box ends at (200, 200), so only part of the gradient shows.
                val maxSide = maxOf(size.width, size.height)

                Brush.linearGradient(
                    *colorStops,
                    start = Offset.Zero,
                    end = Offset(maxSide, maxSide)
                )
            } else {
                // The still gradient follows the box's real diagonal, not the square one.
                Brush.linearGradient(
                    0.0f to bandColor,
                    0.5f to color,
                    1f to bandColor,
                    start = Offset.Zero,
                    end = Offset(size.width, size.height)
                )
            }
            return stroke
        }

    }
}
