package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Text colors of list card, including header and footnote.
 */
interface ListCardTextColors : CardTextColors {
    /**
     * header color
     */
    @Composable
    fun headerColor(): State<Color>

    /**
     * footnote color
     */
    @Composable
    fun footnoteColor(): State<Color>
}
