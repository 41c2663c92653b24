/*
 * Gives buttons a ripple in one color, set when the theme is built, with alphas that stay the same
 * for every content and theme.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ButtonRippleTheme(
    private val rippleColor: Color
) : RippleTheme {
    @Composable
    override fun defaultColor() = rippleColor

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // In RippleAlpha order, dragged and hovered get 0.08, and focused and pressed get 0.12.
        return RippleAlpha(0.08f, 0.12f, 0.08f, 0.12f)
    }
}
