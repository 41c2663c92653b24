/*
 * Builds the default colors, sizes and text style for a filled icon button, each through a factory
 * whose parameters default to theme values or fixed dp sizes, so callers override only what they
 * need. colors and textStyles read the Fiori Horizon attributes from MaterialTheme and must
 * therefore be called from a composable, while styles uses only constants.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

object FioriFilledIconButtonDefaults {

    /**
     * Disabled container, content and label colors default to Color.Unspecified rather than a
     * theme color. The focus background is the S2 container color at 12% alpha, and the focus
     * border comes from defaultBorderColor.
     */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS2,
        contentColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT5,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
        labeledRippleColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorR3,
        iconOnlyRippleColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorR1,
        labelColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT4,
        disabledLabelColor: Color = Color.Unspecified,
        focusBackgroundColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS2.copy(alpha = 0.12f),
        focusBorderColor: Color = defaultBorderColor()
    ): FioriFilledIconButtonColors = FioriFilledIconButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        labeledRippleColor = labeledRippleColor,
        iconOnlyRippleColor = iconOnlyRippleColor,
        labelColor = labelColor,
        disabledLabelColor = disabledLabelColor,
        focusBackgroundColor = focusBackgroundColor,
        focusBorderColor = focusBorderColor
    )

    /**
     * Not composable, because every default is a fixed dp value. With the defaults, a 40dp
     * container holds a 24dp icon, leaving 16dp of the container's width beyond the icon.
     */
    fun styles(
        containerSize: Dp = 40.dp,
        iconSize: Dp = 24.dp,
        outerVerticalPadding: Dp = 4.dp,
        innerVerticalPadding: Dp = 2.dp,
        outerHorizontalPadding: Dp = 4.dp
    ): FioriFilledIconButtonStyles = FioriFilledIconButtonStyles(
        containerSize = containerSize,
        iconSize = iconSize,
        outerVerticalPadding = outerVerticalPadding,
        innerVerticalPadding = innerVerticalPadding,
        outerHorizontalPadding = outerHorizontalPadding
    )

    /**
     * Wraps one TextStyle, which defaults to the theme's textAppearanceBody2.
     */
    @Composable
    fun textStyles(
        style: TextStyle = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody2
    ): FioriFilledIconButtonTextStyles = FioriFilledIconButtonTextStyles(style)
}
