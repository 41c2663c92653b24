package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used in a Fiori Collection View.
 */
public interface FioriCollectionViewColors {

    /**
     * Gets color for the mandatory headline.
     */
    @Composable
    public fun headlineColor(): Color

    /**
     * Gets color for the headline label.
     */
    @Composable
    public fun headlineLabelColor(): Color

    /**
     * Gets color for the secondary headline.
     */
    @Composable
    public fun subheadlineColor(): Color

    /**
     * Gets color for EndItemInLine layout.
     */
    @Composable
    public fun endItemInLineLayoutColor(): Color


    /**
     * Gets Avatar icon color
     */
    @Composable
    public fun avatarIconColor(): Color

    /**
     * Gets Avatar text color
     */
    @Composable
    public fun avatarText(): Color

    /**
     *  attribute Neutral Color
     */
    @Composable
    public fun attributeNeutralColor(): Color

    /**
     * attribute Positive Color
     */
    @Composable
    public fun attributePositiveColor(): Color

    /**
     * attribute Critical Color
     */
    @Composable
    public fun attributeCriticalColor(): Color

    /**
     * attribute Negative Color
     */
    @Composable
    public fun attributeNegativeColor(): Color


    /**
     * Gets Avatar icon background color
     */
    @Composable
    public fun avatarIconBackGroundDefaultColor(): Color

    /**
     * Gets Avatar text background color
     */
    @Composable
    public fun avatarTextBackGroundDefaultColor(): Color
}
