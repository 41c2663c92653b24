package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Extends CardTextStyles, so every implementation must also supply the title and subtitle styles.
 * DataTableCardDefaults.textStyles returns this type.
 */
interface DatatableCardTextStyles : CardTextStyles {
    /**
     * Represents the text style used by a card for the trend area.
     *
     * @return The text style that represents the trend area section.
     */
    @Composable
    fun trendStyle(): State<TextStyle>

    /**
     * Represents the style of text used by a card for the timestamp label.
     *
     * @return The style that represents the timestamp label.
     */
    @Composable
    fun timestampStyle(): State<TextStyle>

    /**
     * Represents the style of text used by a card for the more entries label.
     *
     * @return The style that represents the more entries label.
     */
    @Composable
    fun moreEntriesStyle(): State<TextStyle>
}
