/*
 * Declares the TextStyle values a calendar implementation must supply, one accessor per kind of
 * text: titles, subtitle, date labels in their states, week labels and legend. Each is
 * @Composable, so styles may derive from the current theme.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Defines the text styles used in Calendar.
 */
interface FioriCalendarTextStyles {
    @Composable
    fun titleTextStyle(): TextStyle
    @Composable
    fun largeTitleTextStyle(): TextStyle
    @Composable
    fun subtitleTextStyle(): TextStyle
    @Composable
    fun dateLabelTextStyle(): TextStyle
    @Composable
    fun dateLabelSecondaryTextStyle(): TextStyle
    @Composable
    fun dateLabelTodayTextStyle(): TextStyle
    @Composable
    fun dateLabelSelectedTextStyle(): TextStyle
    @Composable
    fun dateLabelPrevTextStyle(): TextStyle
    @Composable
    fun weekLabelTextStyle(): TextStyle
    @Composable
    fun legendTextStyle(): TextStyle
}
