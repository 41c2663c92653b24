package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Contains the text styles of the data table.
 */
public interface FioriDataTableTypography {

    /**
     * Remembers the style of the counter value
     */
    @Composable
    public fun counterTextStyle(): State<TextStyle>

    /**
     * Remembers the style of the header text.
     */
    @Composable
    public fun headerTextStyle(): State<TextStyle>

    /**
     * Remembers the style of the item label text.
     */
    @Composable
    public fun itemTextStyle(): State<TextStyle>
}
