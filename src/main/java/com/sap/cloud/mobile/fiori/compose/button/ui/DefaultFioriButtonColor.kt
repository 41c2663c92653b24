package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Defaults used in [FioriButtonColor].
 *
 * @param backgroundColor Defaults to [Color.Unspecified]. The container color of the button in enabled state.
 * @param textColor Defaults to [Color.Unspecified]. The text color of the button in enabled state.
 * @param focusedBorderColor Defaults to [Color.Unspecified]. The border color of the button in focused state.
 * @param stateLayerColor Defaults to [Color.Unspecified]. The color is used to tint the state layer (hovered state).
 * @param rippleColor Defaults to [Color.Unspecified]. The default color used for the ripple indication.
 * @param hoveredAlpha [hoveredAlpha] Defaults to `0.08f`. The alpha of the state layer (hovered state).
 * @param focusedAlpha [focusedAlpha] Defaults to `0.12f`. The alpha of the [focusedBorderColor].
 * @param disabledAlpha [disabledAlpha] Defaults to `0.5f`. The alpha of the text/icon color when the button is not enabled.
 * @param iconColor Defaults to [textColor]. The icon color of the button.
 */
open class DefaultFioriButtonColor(
    val backgroundColor: Color = Color.Unspecified,
    val textColor: Color = Color.Unspecified,
    val focusedBorderColor: Color = Color.Unspecified,
    val stateLayerColor: Color = Color.Unspecified,
    val rippleColor: Color = Color.Unspecified,
    val hoveredAlpha: Float = 0.08f,
    val focusedAlpha: Float = 0.12f,
    val disabledAlpha: Float = 0.5f,
    val iconColor: Color = textColor
) : FioriButtonColor {

    @Composable
    override fun backgroundColor(): State<Color> {
        return rememberUpdatedState(backgroundColor)
    }

    @Composable
    override fun textColor(): State<Color> {
        return rememberUpdatedState(textColor)
    }

    @Composable
    override fun focusedBorderColor(): State<Color> {
        return rememberUpdatedState(focusedBorderColor)
    }

    @Composable
    override fun stateLayerColor(): State<Color> {
        return rememberUpdatedState(stateLayerColor)
    }

    @Composable
    override fun rippleColor(): State<Color> {
        return rememberUpdatedState(rippleColor)
    }

    @Composable
    override fun hoveredAlpha(): State<Float> {
        return rememberUpdatedState(hoveredAlpha)
    }

    @Composable
    override fun focusedAlpha(): State<Float> {
        return rememberUpdatedState(focusedAlpha)
    }

    @Composable
    override fun disabledAlpha(): State<Float> {
        return rememberUpdatedState(disabledAlpha)
    }

    @Composable
    override fun iconColor(): State<Color> {
        return rememberUpdatedState(iconColor)
    }
}
