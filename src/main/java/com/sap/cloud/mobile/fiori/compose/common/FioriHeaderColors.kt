/*
 * Declares where a header gets its colors: background and text colors as Compose State, and
 * separate color sets for its text and icon buttons; FioriHeaderDefaults.colorsLight and
 * colorsDark return implementations of it.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonColors
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor

/**
 * This class manages the Header colors.
 */
interface FioriHeaderColors {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun textColor(): State<Color>

    @Composable
    fun textButtonColor(): FioriTextButtonColor

    @Composable
    fun iconButtonColors(): FioriStandardIconButtonColors
}
