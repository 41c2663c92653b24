package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used in a [FioriChipGroup].
 */
interface FioriChipColors {

    /**
     * text color of help message
     */
    @Composable
    fun helperTextColor(): Color

    /**
     * text color of error message
     */
    @Composable
    fun errorMessageColor(): Color

    /**
     * icon color of error message
     */
    @Composable
    fun errorIconColor(): Color

    /**
     * container background color of chip group
     */    
    @Composable
    fun containerBackgroundColor(): Color

    /**
     * text color of chip
     * @param enabled the enabled state of chip
     */
    @Composable
    fun chipTextColor(enabled: Boolean): State<Color>

    /**
     * selected background color of chip
     * @param enabled the enabled state of chip
     */
    @Composable
    fun selectedBackgroundColor(enabled: Boolean): State<Color>

    /**
     * label color of chip
     * @param enabled the enabled state of chip
     */
    @Composable
    fun labelColor(enabled: Boolean): State<Color>

    /**
     * icon color of chip
     * @param enabled the enabled state of chip
     */
    @Composable
    fun iconColor(enabled: Boolean): State<Color>
}
