package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a [FioriFilterBar].
 */
interface FioriFilterBarColors {
    /** Returns the text color of the `FioriFilterBar's` count. */
    @Composable
    fun filterCountTextColor(): State<Color>

    /** Returns the background color of the `FioriFilterBar's` count. */
    @Composable
    fun filterCountBackgroundColor(): State<Color>

    /** Returns the text color of the label of the `FioriFilterBar's` filter option. */
    @Composable
    fun labelColor(): State<Color>

    /** Returns the text color of the filter options pills `FioriFilterBar`. */
    @Composable
    fun chipTextColor(enabled: Boolean): State<Color>

    /** Returns the icon color of the filter options pills `FioriFilterBar`. */
    @Composable
    fun iconColor(enabled: Boolean): State<Color>

    /** Returns the background color of the filter options pills `FioriFilterBar`. */
    @Composable
    fun selectedBackgroundColor(selected: Boolean): State<Color>

    /** The color of the divider which separates the filter chip.*/
    @Composable
    fun dividerColor() : State<Color>
}
