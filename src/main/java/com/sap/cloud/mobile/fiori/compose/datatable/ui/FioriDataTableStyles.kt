package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * The General Styles for the data table.
 */
public interface FioriDataTableStyles {
    /**
     * Remembers the vertical spacing between two rows.
     */
    @Composable
    public fun rowSpacing(): State<Dp>

    /**
     * Remembers the horizontal space between two columns.
     */
    @Composable
    public fun columnSpacing(): State<Dp>

    /**
     * Remembers the top padding of the divider.
     */
    @Composable
    public fun dividerTopPadding(): State<Dp>

    /**
     * Remembers the bottom padding of the divider.
     */
    @Composable
    public fun dividerBottomPadding(): State<Dp>

    /**
     * Remembers the horizontal space between the item icon and its label.
     */
    @Composable
    public fun iconLabelSpacing(): State<Dp>

    /**
     * Remembers a size in Dp which is used to determine the width and height of an item icon.
     */
    @Composable
    public fun iconSize(): State<Dp>

    /**
     * Remembers the number of rows
     */
    @Composable
    public fun numOfRows(): State<Int>
}
