package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Interface for colors used by card borders.
 */
interface CardBorderColors {

    /**
     * Represents color used by the card for content area border.
     *
     * @return The color that represents the content border color.
     */
    @Composable
    fun contentBorderColor(): State<Color>

    /**
     * Represents color used by the card for button area border.
     *
     * @return The color that represents the button border color.
     */
    @Composable
    fun buttonBorderColor(): State<Color>
}
