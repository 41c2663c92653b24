package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface FioriCalendarColors {
    /*
    * Represents the container color for the header part
    */
    @Composable
    fun headerContainerColor(): Color

    /*
     * Represents the container color for the date layout part
     */
    @Composable
    fun dateLayoutBackgroundColor(): Color

    /**
     * Represent the general color of the title
     */
    @Composable
    fun titleTextColor(): Color

    /**
     * Represent the general color of the custom button
     */
    @Composable
    fun buttonContainerColor(): Color

    /**
     * Represent the general color of the icon within button
     */
    @Composable
    fun buttonContentColor(): Color

    /**
     * Represent the general color of the subtitle
     */
    @Composable
    fun subtitleTextColor(): Color

    /**
     * Represent the general color of the large title
     */
    @Composable
    fun largeTitleTextColor(): Color

    /**
     * Represent the general text color of the week label
     */
    @Composable
    fun weekLabelTextColor(): Color

    /**
     * Represent the general color of the date label
     */
    @Composable
    fun dateLabelTextColor(): Color

    /**
     * Represent the color of the today date label
     */
    @Composable
    fun dateLabelTodayTextColor(): Color

    /**
     * Represent the color of the selected date label
     */
    @Composable
    fun dateLabelSelectedTextColor(): Color

    /**
     * Represent the color of the date label when date layout is displaying dates from previous or following month
     */
    @Composable
    fun dateLabelPrevTextColor(): Color

    /**
     * Represent the color of the background when date label is selected
     */
    @Composable
    fun dateLabelSelectedColor(): Color

    /**
     * Represent the color of the border when label date is selected
     */
    @Composable
    fun dateLabelSelectedStrokeColor(): Color

    /**
     * Represent the color of the border when label date is today
     */
    @Composable
    fun dateLabelTodayStrokeColor(): Color

    /**
     * Represent the general color of the extra dot date label marker
     */
    @Composable
    fun dateLabelSecondaryTextColor(): Color

    /**
     * Represent the color of the extra dot date label marker when date label is today
     */
    @Composable
    fun dateLabelSecondaryTodayTextColor(): Color

    /**
     * Represent the color of the extra dot date label marker when date label is selected
     */
    @Composable
    fun dateLabelSecondarySelectedTextColor(): Color

    /**
     * Represent the color of the extra dot date label marker when date layout is displaying dates from previous or following month
     */
    @Composable
    fun dateLabelSecondaryPrevTextColor(): Color

    /**
     * Represent the color of the legend default color #1
     */
    @Composable
    fun legendDefaultColor1(): Color

    /**
     * Represent the color of the legend default color #2
     */
    @Composable
    fun legendDefaultColor2(): Color

    /**
     * Represent the color of the legend default color #3
     */
    @Composable
    fun legendDefaultColor3(): Color

    /**
     * Represent the color of the legend default color #4
     */
    @Composable
    fun legendDefaultColor4(): Color

    /**
     * Represent the color of the legend text color
     */
    @Composable
    fun legendTextColor(): Color

    /**
     * Represent the color of the handle in expanded view
     */
    @Composable
    fun handleColor(): Color

    /**
     * Represent the color of the focused stroke
     */
    @Composable
    fun focusedStrokeColor(): Color

    /**
     * Represent the color for the tile ripple when clicking on the DateLayout
     */
    @Composable
    fun defaultRippleColor(): Color

    /**
     * Represent the color for the selected tile ripple when clicking on DateLayout
     */
    @Composable
    fun selectedRippleColor(): Color
}
