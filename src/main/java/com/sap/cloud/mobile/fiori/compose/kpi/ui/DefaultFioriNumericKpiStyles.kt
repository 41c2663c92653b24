/*
 * Holds fixed numeric KPI dimensions and text sizes given at construction and serves each through
 * FioriNumericKpiStyles as Compose State. Every getter is composable and wraps its field in
 * rememberUpdatedState, so it may only be called during composition. The State is remembered at
 * the call site and set to the current field value on each recomposition. Passing a new instance
 * with other sizes to the same call site therefore updates the existing State instead of creating
 * a new one.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The six Dp and seven TextUnit values are private vals, fixed for the life of the instance.
 */
internal class DefaultFioriNumericKpiStyles(
    private val kpiHeight: Dp,
    private val trendHeight: Dp,
    private val trendWidth: Dp,
    private val valueBottomPaddingWithTrend: Dp,
    private val valueBottomPaddingWithIcon: Dp,
    private val iconSize: Dp,
    private val prefixFontSize: TextUnit,
    private val prefixLineHeight: TextUnit,
    private val suffixFontSize: TextUnit,
    private val suffixLineHeight: TextUnit,
    private val valueFontSize: TextUnit,
    private val valueLineHeight: TextUnit,
    private val valueLetterSpacing: TextUnit
) : FioriNumericKpiStyles {
    /**
     * Each call takes its own remembered slot at its position in the composition, so every getter
     * is cheap to call again on recomposition.
     */
    @Composable
    override fun kpiHeight() = rememberUpdatedState(kpiHeight)

    @Composable
    override fun trendHeight() = rememberUpdatedState(trendHeight)

    @Composable
    override fun trendWidth() = rememberUpdatedState(trendWidth)

    @Composable
    override fun valueBottomPaddingWithTrend() = rememberUpdatedState(valueBottomPaddingWithTrend)

    @Composable
    override fun valueBottomPaddingWithIcon() = rememberUpdatedState(valueBottomPaddingWithIcon)

    @Composable
    override fun iconSize() = rememberUpdatedState(iconSize)

    @Composable
    override fun prefixFontSize() = rememberUpdatedState(prefixFontSize)

    @Composable
    override fun prefixLineHeight() = rememberUpdatedState(prefixLineHeight)

    @Composable
    override fun suffixFontSize() = rememberUpdatedState(suffixFontSize)

    @Composable
    override fun suffixLineHeight() = rememberUpdatedState(suffixLineHeight)

    @Composable
    override fun valueFontSize() = rememberUpdatedState(valueFontSize)

    @Composable
    override fun valueLineHeight() = rememberUpdatedState(valueLineHeight)

    @Composable
    override fun valueLetterSpacing() = rememberUpdatedState(valueLetterSpacing)
}
