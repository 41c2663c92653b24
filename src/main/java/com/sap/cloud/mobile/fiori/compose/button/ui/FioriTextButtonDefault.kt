package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This object contains the default values used by the [FioriButton]. Default values are provided
 * based on Fiori Design specifications.
 */
object FioriTextButtonDefault {
    /**
     * Creates a [FioriTextButtonColor] of button status for the [FioriButton]. This includes all of
     * the parts that could be changed when the button's status is changed.
     *
     * @param textColor Color of the button text.
     * @param iconColor The default label icon color of the button.
     * @param focusedBorderColor The border color of the button when focused.
     * @param stateLayerColor The state layer color of the button.
     * @param rippleColor The ripple color of the button.
     * @param hoveredAlpha The alpha of the container color when hovered.
     * @param focusedAlpha The alpha of the container color when focused.
     * @param disabledAlpha The alpha of the container color when disabled.
     * @param focusedTextColor Color of the button text when focused, [textColor] by default.
     * @param focusedIconColor Color of the button icon when focused, [iconColor] by default.
     */
    @Composable
    fun color(
        textColor: Color = Color.Unspecified,
        iconColor: Color = Color.Unspecified,
        focusedBorderColor: Color = Color.Unspecified,
        stateLayerColor: Color = Color.Unspecified,
        rippleColor: Color = Color.Unspecified,
        hoveredAlpha : Float = 0.08f,
        focusedAlpha: Float = 0.12f,
        disabledAlpha: Float = 0.5f,
        focusedTextColor: Color = textColor,
        focusedIconColor: Color = iconColor,
    ): FioriTextButtonColor =
        DefaultFioriTextButtonColor(
            textColor = textColor,
            iconColor = iconColor,
            focusedBorderColor = focusedBorderColor,
            stateLayerColor = stateLayerColor,
            rippleColor = rippleColor,
            hoveredAlpha = hoveredAlpha,
            focusedAlpha = focusedAlpha,
            disabledAlpha = disabledAlpha,
            focusedTextColor = focusedTextColor,
            focusedIconColor = focusedIconColor,
        )

    /**
     * Creates a [FioriButtonShape] that represents the shape for the [FioriButton].
     *
     * @param shape Overall shape of the [FioriButton]
     */
    @Composable
    fun shape(
        shape: CornerBasedShape = RoundedCornerShape(8.dp)
    ): FioriButtonShape =
        DefaultFioriButtonShape(
            buttonShape = shape,
        )

    /**
     * Creates a [FioriButtonFont] that represents the font for the [FioriButton].
     *
     * @param style Overall style of the Text.
     */
    @Composable
    fun font(
        style: TextStyle = defaultFioriButtonFont()
    ): FioriButtonFont =
        DefaultFioriButtonFont(
            labelFont = style
        )

    @Composable
    fun styles(
        symbolStartPadding: Dp = 12.dp,
        symbolEndPadding: Dp = 12.dp,
        labelStartPadding: Dp = 12.dp,
        labelEndPadding: Dp = 12.dp,
        labelStartPaddingWithIcon: Dp = 16.dp,
        labelEndPaddingWithIcon: Dp = 16.dp,
        innerHorizontalPadding: Dp = 8.dp,
        minHeight: Dp= 40.dp,
        symbolWidth: Dp = 18.dp,
        symbolHeight: Dp= 18.dp,
    ): FioriTextButtonStyles =
        FioriTextButtonStyles(
            symbolStartPadding = symbolStartPadding,
            symbolEndPadding = symbolEndPadding,
            labelStartPadding = labelStartPadding,
            labelEndPadding = labelEndPadding,
            labelStartPaddingWithIcon = labelStartPaddingWithIcon,
            labelEndPaddingWithIcon = labelEndPaddingWithIcon,
            innerHorizontalPadding = innerHorizontalPadding,
            minHeight = minHeight,
            symbolWidth = symbolWidth,
            symbolHeight = symbolHeight,
            )
}
