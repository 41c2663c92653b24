/*
 * Supplies ripple color and alpha for Fiori components, and both are always computed as for a
 * light theme.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class FioriRippleTheme(val contentColor: Color = Color.Unspecified, val alphas: RippleAlpha? = null) : RippleTheme {

    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(contentColor = contentColor, lightTheme = true)

    /**
     * Explicit alphas take precedence; otherwise the default alphas are derived for black content
     * rather than for contentColor.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = alphas ?: RippleTheme.defaultRippleAlpha(contentColor = Color.Black, lightTheme = true)
}
