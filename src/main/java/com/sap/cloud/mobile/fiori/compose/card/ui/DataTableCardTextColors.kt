package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Interface for styles used by [DataTableCard].
 */
interface DataTableCardTextColors : CardTextColors {

    /**
     * Represents the color used by a card for the timestamp section.
     *
     * @return The color that represents the time stamp section.
     */
    @Composable
    fun timestampColor(): State<Color>

    /**
     * Represents the color used by a card for the more entries section.
     *
     * @return The color that represents the more entries section.
     */
    @Composable
    fun moreEntriesColor(): State<Color>
}
