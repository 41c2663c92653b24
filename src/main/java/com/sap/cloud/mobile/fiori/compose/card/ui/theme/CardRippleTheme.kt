/*
 * Supplies the card's ripple colour and alpha through the RippleTheme API; the file-level
 * suppression lets that deprecated API still compile.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.card.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

internal object CardRippleTheme : RippleTheme {
	/**
	 * The colour comes from the theme's R2 colour, and it is always treated as a light theme.
	 */
	@Composable
	override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
		MaterialTheme.fioriHorizonAttributes.sapFioriColorR2,
		lightTheme = true)

	/**
	 * The default alpha values for black content on a light theme.
	 */
	@Composable
	override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
		Color.Black,
		lightTheme = true
	)
}
