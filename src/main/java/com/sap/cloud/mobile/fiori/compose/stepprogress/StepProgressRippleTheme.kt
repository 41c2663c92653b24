/*
 * Supplies the ripple color and alpha for a touched step, choosing the color from that step's
 * state. The composable Init copies theme colors into companion fields shared by all instances,
 * and rippleColor reads those fields on each call. Init therefore has to run in composition before
 * a ripple is drawn, or the color stays Color.Unspecified.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * [StepProgressRippleTheme] defines colors and animation speed for ripple effect in the [StepProgressBar].
 *
 */
internal class StepProgressRippleTheme : RippleTheme {

    /**
     * This is read on every rippleColor call, so changing it changes the color of later ripples;
     * the default state gives grey.
     */
    var currentStepState: StepProgressNode.StepStates = StepProgressNode.StepStates.DEFAULT

    // Evaluated once, when the theme is created
    val animationTimeMilliSeconds: Int =
            if (currentStepState == StepProgressNode.StepStates.READ_ONLY) {
                0
            } else {
                800
            }

    /**
     * With lightTheme set to true, the state color is used as given rather than being swapped for
     * white on dark content.
     */
    @Composable
    override fun defaultColor(): Color =
        RippleTheme.defaultRippleColor(
            rippleColor(),
            lightTheme = true,
        )

    /**
     * The same alpha is set for all four interaction states, so dragged, focused, hovered and
     * pressed ripples all look alike.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleAlpha(
            draggedAlpha = 100.0f,
            focusedAlpha = 100.0f,
            hoveredAlpha = 100.0f,
            pressedAlpha = 100.0f,
        )

    /**
     * Active and complete share blue, both error states share red, and read-only gives Transparent
     * so that no ripple shows.
     */
    fun rippleColor(): Color =
        when (currentStepState) {
            StepProgressNode.StepStates.DEFAULT -> rippleColorGrey
            StepProgressNode.StepStates.ACTIVE -> rippleColorBlue
            StepProgressNode.StepStates.COMPLETE -> rippleColorBlue
            StepProgressNode.StepStates.ERROR -> rippleColorRed
            StepProgressNode.StepStates.ERROR_ACTIVE -> rippleColorRed
            StepProgressNode.StepStates.READ_ONLY -> Color.Transparent
        }

    internal companion object {
        /**
         * This writes fields shared by every instance, so a later call under another theme
         * recolors the ripples of all bars.
         */
        @Composable
        fun Init() {
            rippleColorWhite = MaterialTheme.fioriHorizonAttributes.sapFioriColorR1
            rippleColorGrey = MaterialTheme.fioriHorizonAttributes.sapFioriColorR2
            rippleColorBlue = MaterialTheme.fioriHorizonAttributes.sapFioriColorR3
            rippleColorRed = MaterialTheme.fioriHorizonAttributes.sapFioriColorR4
            rippleColorMango = MaterialTheme.fioriHorizonAttributes.sapFioriColorR5
            rippleColorGreen = MaterialTheme.fioriHorizonAttributes.sapFioriColorR6
        }

        private var rippleColorWhite = Color.Unspecified
        private var rippleColorGrey = Color.Unspecified
        private var rippleColorBlue = Color.Unspecified
        private var rippleColorRed = Color.Unspecified
        private var rippleColorMango = Color.Unspecified
        private var rippleColorGreen = Color.Unspecified
    }
}
