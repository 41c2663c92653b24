/*
 * Ripple theme with a fixed color and the given alphas, except that the focused state gets alpha
 * 0, so focus shows no ripple.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class StatedRippleTheme(
    val defaultColor: Color,
    val defaultAlpha: RippleAlpha
) : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        return with(RippleTheme) {
            // This resolves to the defaultColor value passed to the constructor.
            defaultColor
        }
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return RippleAlpha(
            defaultAlpha.draggedAlpha,
            0f,
            defaultAlpha.hoveredAlpha,
            defaultAlpha.pressedAlpha
        )
    }
}
