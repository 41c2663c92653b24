package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Fiori Button styles contains colors of Fiori Button. Use these styles to change the colors in the Fiori Button.
 *
 * Fiori Button styles are following the Color Theme Definition,
 * contains background, text,  state layers for several states and alpha channel for transparency.
 *
 * Button SemanticId Info
 *
Button  component( white text and colored background)                     | Button +Tertiary (text only or icon only)( colored text or icon)                               | Secondary Button(white background  with  colored border)  |
|-----------                                                                |-----------                               | -----------                               |
| "appButton_primary_standard_Blue" & "appButton_primary_negative_Orange"  | "appText_standard" & "appText_critical"    | "appButton_secondary_standard_Blue" ..........................|
 *
 * Usage
 *
 * Button(
 *        modifier = modifier,
 *        buttonStyle = ButtonStyle.Primary,
 *        onClick = {},
 *        contentDescription = null,
 *        icon = { Icon(symbol = FioriSymbol.Delete) },
 *    ) {
 *        Text("Delete")
 *    }
 *
 * Button(
 *        modifier = modifier,
 *        buttonStyle = ButtonStyle.Tertiary,
 *        onClick = {
 *        },
 *        icon = { Icon(symbol = FioriSymbol.Delete) }
 *    )
 *
 *
 * Parameters
 *
 * @param backgroundColor Composable function for central Color for Fiori Button.
 * @param textColor Composable function for Color for Fiori Button text.
 * @param iconColor Composable function for Color for Fiori Button icon.
 * @param disabledAlpha Composable function for alpha channel percent of disabled Fiori Button. 0 is transparent. 1 is opaque.
 * @param focusedBorderColor Composable function for Color for Fiori Button outline.
 * @param focusedAlpha Composable function for alpha channel percent of focused Fiori Button. 0 is transparent. 1 is opaque.
 * @param hoveredAlpha Composable function for alpha channel percent of Fiori Button hovered state. 0 is transparent. 1 is opaque.
 * @param rippleColor Composable function for Color Fiori ButtonPressed.
 * @param stateLayerColor Composable function for Color Fiori ButtonPressed.
 */
interface FioriButtonColor {
    /**
     * Returning State lets a composable that reads value recompose when the implementation changes
     * the color. Every member must be called during composition.
     */
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun textColor(): State<Color>

    @Composable
    fun iconColor(): State<Color>

    /**
     * This is expected to be between 0 and 1, where 0 is fully transparent and 1 is opaque. It
     * applies to the disabled button.
     */
    @Composable
    fun disabledAlpha(): State<Float>

    @Composable
    fun focusedBorderColor(): State<Color>

    /**
     * This uses the same 0 to 1 range as disabledAlpha and applies to the focused state.
     */
    @Composable
    fun focusedAlpha(): State<Float>

    /**
     * This uses the same 0 to 1 range and applies while the button is hovered.
     */
    @Composable
    fun hoveredAlpha(): State<Float>

    /**
     * Like stateLayerColor, this is documented as a pressed-state color.
     */
    @Composable
    fun rippleColor(): State<Color>

    @Composable
    fun stateLayerColor(): State<Color>
}
