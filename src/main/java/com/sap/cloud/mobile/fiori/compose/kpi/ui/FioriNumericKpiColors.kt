package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Color holder for a Numeric Kpi.
 */
interface FioriNumericKpiColors {

    /**
     * Represents color for the label.
     */
    @Composable
    fun labelColor(): State<Color>

    /**
     * Represents color for the value.
     */
    @Composable
    fun valueColor(): State<Color>

    /**
     * Represents the color for the trend of type positive.
     */
    @Composable
    fun trendColorPositive(): State<Color>

    /**
     * Represents the color for the trend of type negative.
     */
    @Composable
    fun trendColorNegative(): State<Color>

    /**
     * Represents the color for the trend of type critical.
     */
    @Composable
    fun trendColorCritical(): State<Color>

    /**
     * Represents the color for the trend of type informative.
     */
    @Composable
    fun trendColorInformative(): State<Color>

    /**
     * Represents the color for the trend of type neutral.
     */
    @Composable
    fun trendColorNeutral(): State<Color>

    /**
     * Represents color for the icon.
     */
    @Composable
    fun iconColor(): State<Color>
}
