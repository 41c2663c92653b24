/*
 * Declares the dimensions and font metrics that a numeric KPI layout reads, each returned as a
 * composable State. FioriNumericKpiDefaults builds one implementation for each size.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

interface FioriNumericKpiStyles {

    /**
     * The Dp members cover sizes and paddings, and the TextUnit members from prefixFontSize on
     * cover type metrics.
     */
    @Composable
    fun iconSize(): State<Dp>

    @Composable
    fun kpiHeight(): State<Dp>

    @Composable
    fun trendHeight(): State<Dp>

    @Composable
    fun trendWidth(): State<Dp>

    @Composable
    fun valueBottomPaddingWithIcon(): State<Dp>

    @Composable
    fun valueBottomPaddingWithTrend(): State<Dp>

    @Composable
    fun prefixFontSize(): State<TextUnit>

    @Composable
    fun prefixLineHeight(): State<TextUnit>

    @Composable
    fun suffixFontSize(): State<TextUnit>

    @Composable
    fun suffixLineHeight(): State<TextUnit>

    @Composable
    fun valueFontSize(): State<TextUnit>

    @Composable
    fun valueLetterSpacing(): State<TextUnit>

    @Composable
    fun valueLineHeight(): State<TextUnit>
}
