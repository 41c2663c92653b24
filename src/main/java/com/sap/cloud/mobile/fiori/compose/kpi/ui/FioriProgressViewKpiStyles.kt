/*
 * Holds the seven size values for large and small progress KPIs plus the title's top padding,
 * filled in by the defaults' styles function. Each getter hands its value to composables as a
 * State through rememberUpdatedState, so the caller keeps the same State object across
 * recompositions while its value follows the latest constructor argument.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Style dimensions for [FioriProgressViewKpi].
 */
@Stable
public class FioriProgressViewKpiStyles(
    private val largeMaxWidth: Dp,
    private val smallMaxWidth: Dp,
    private val largeCircleSize: Dp,
    private val smallCircleSize: Dp,
    private val largeStrokeWidth: Dp,
    private val smallStrokeWidth: Dp,
    private val titleTopPadding: Dp
) {
    /**
     * Large and small getters come in pairs; with the defaults' values this pair gives 300.dp and
     * 200.dp.
     */
    @Composable
    internal fun largeMaxWidth(): State<Dp> = rememberUpdatedState(largeMaxWidth)
    @Composable
    internal fun smallMaxWidth(): State<Dp> = rememberUpdatedState(smallMaxWidth)

    @Composable
    internal fun largeCircleSize(): State<Dp> = rememberUpdatedState(largeCircleSize)
    @Composable
    internal fun smallCircleSize(): State<Dp> = rememberUpdatedState(smallCircleSize)

    @Composable
    internal fun largeStrokeWidth(): State<Dp> = rememberUpdatedState(largeStrokeWidth)
    @Composable
    internal fun smallStrokeWidth(): State<Dp> = rememberUpdatedState(smallStrokeWidth)

    @Composable
    internal fun titleTopPadding(): State<Dp> = rememberUpdatedState(titleTopPadding)
}
