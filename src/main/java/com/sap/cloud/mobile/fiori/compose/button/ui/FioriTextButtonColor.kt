/*
 * Declares the colors and alphas a text button reads for each state, each exposed as a Compose
 * State by a composable getter; FioriTextButtonDefault.color builds an instance from plain values.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** Represents the colors and alphas of a text button in its different states. */
interface FioriTextButtonColor {

    @Composable
    fun textColor(): State<Color>

    @Composable
    fun disabledAlpha(): State<Float>

    @Composable
    fun hoveredAlpha(): State<Float>

    @Composable
    fun focusedAlpha(): State<Float>

    /**
     * FioriTextButtonDefault.color fills this with textColor unless a separate focused color is
     * passed.
     */
    @Composable
    fun focusedTextColor(): State<Color>;

    @Composable
    fun stateLayerColor(): State<Color>

    @Composable
    fun iconColor(): State<Color>

    @Composable
    fun focusedIconColor(): State<Color>

    @Composable
    fun focusedBorderColor(): State<Color>

    @Composable
    fun rippleColor(): State<Color>
}
