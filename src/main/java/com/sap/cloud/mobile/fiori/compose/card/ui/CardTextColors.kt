package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Interface for styles used by common card header texts.
 */
interface CardTextColors {
    /**
     * Represents the color used by a card for the title.
     *
     * @return The color that represents the title text color.
     */
    @Composable
    fun titleColor(): State<Color>

    /**
     * Represents the color used by a card for the subtitle.
     *
     * @return The color that represents the subtitle text color.
     */
    @Composable
    fun subtitleColor(): State<Color>
}
