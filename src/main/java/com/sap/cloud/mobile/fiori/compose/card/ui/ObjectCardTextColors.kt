package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Text colors of object card, including description and footnote.
 */
interface ObjectCardTextColors : CardTextColors {
    /**
     * description color
     */
    @Composable
    fun contentDescriptionColor(): State<Color>

    /**
     * footnote color
     */
    @Composable
    fun footnoteColor(): State<Color>
}
