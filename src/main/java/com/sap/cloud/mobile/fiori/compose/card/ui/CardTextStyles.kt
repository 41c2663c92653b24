package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Interface for styles used by card header texts on [ObjectCard].
 */
interface CardTextStyles {

    /**
     * Represents text style used by a card for the title.
     * @return The title text style.
     */
    @Composable
    fun titleStyle(): State<TextStyle>

    /**
     * Represents text style used by a card for the subtitle.
     * @return The subtitle text style.
     */
    @Composable
    fun subtitleStyle(): State<TextStyle>
}
