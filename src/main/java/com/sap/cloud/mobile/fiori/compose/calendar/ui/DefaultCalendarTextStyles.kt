package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
internal class DefaultCalendarTextStyles(
    private val titleTextStyle: TextStyle,
    private val subtitleTextStyle: TextStyle,
    private val largeTitleTextStyle: TextStyle,
    private val weekLabelTextStyle: TextStyle,
    private val dateLabelTextStyle: TextStyle,
    private val dateLabelTodayTextStyle: TextStyle,
    private val dateLabelSelectedTextStyle: TextStyle,
    private val dateLabelPrevTextStyle: TextStyle,
    private val dateLabelSecondaryTextStyle: TextStyle,
    private val legendTextStyle: TextStyle,
) : FioriCalendarTextStyles {
    /**
     * Represents the [TextStyle] for the title part
     */
    @Composable
    override fun titleTextStyle(): TextStyle = titleTextStyle

    /**
     * Represents the [TextStyle] for the subtitle part
     */
    @Composable
    override fun subtitleTextStyle(): TextStyle = subtitleTextStyle

    /**
     * Represents the [TextStyle] for the large title part
     */
    @Composable
    override fun largeTitleTextStyle(): TextStyle = largeTitleTextStyle

    /**
     * Represents the [TextStyle] for the week label part
     */
    @Composable
    override fun weekLabelTextStyle(): TextStyle = weekLabelTextStyle

    /**
     * Represents the [TextStyle] for the date label part
     */
    @Composable
    override fun dateLabelTextStyle(): TextStyle = dateLabelTextStyle

    /**
     * Represents the [TextStyle] for the date label part when the tile is today
     */
    @Composable
    override fun dateLabelTodayTextStyle(): TextStyle = dateLabelTodayTextStyle

    /**
     * Represents the [TextStyle] for the date label part when a tile is selected
     */
    @Composable
    override fun dateLabelSelectedTextStyle(): TextStyle = dateLabelSelectedTextStyle

    /**
     * Represents the [TextStyle] for the date label part when a DateLayout is displaying dates from preceding or following month
     */
    @Composable
    override fun dateLabelPrevTextStyle(): TextStyle = dateLabelPrevTextStyle

    /**
     * Represents the [TextStyle] for the extra dot marker
     */
    @Composable
    override fun dateLabelSecondaryTextStyle(): TextStyle = dateLabelSecondaryTextStyle

    /**
     * Represents the [TextStyle] for the legend
     */
    @Composable
    override fun legendTextStyle(): TextStyle = legendTextStyle

}
