package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.graphics.Color

/**
 * ButtonColor: handling the default color value
 */

class ButtonColor(
    val backgroundColor: Color = Color.White,
    val focusedBorderColor: Color = Color.Black,
    val fontColor: Color = Color.Black,
    val coverColor: Color = Color.Transparent,
    val rippleColor: Color = Color.Gray,
    val disableCoverColor: Color = coverColor,
    val tint: Color = Color.Unspecified,
    val hoveredAlpha: Float = 0.08f,
    val focusedAlpha: Float = 0.12f,
    val disabledAlpha: Float = 0.5f
)
