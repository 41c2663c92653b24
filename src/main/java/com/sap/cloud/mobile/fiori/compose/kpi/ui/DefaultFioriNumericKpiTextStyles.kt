/*
 * Carries TextStyle values for a numeric KPI's value, prefix, suffix and label, and returns each
 * from a composable getter as State. rememberUpdatedState keeps one State per call site and
 * refreshes it with this instance's style on each recomposition.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

internal class DefaultFioriNumericKpiTextStyles(
    private val valueTextStyle: TextStyle,
    private val prefixTextStyle: TextStyle,
    private val suffixTextStyle: TextStyle,
    private val labelTextStyle: TextStyle
) : FioriNumericKpiTextStyles {
    @Composable
    override fun valueTextStyle() = rememberUpdatedState(valueTextStyle)

    @Composable
    override fun prefixTextStyle() = rememberUpdatedState(prefixTextStyle)

    @Composable
    override fun suffixTextStyle() = rememberUpdatedState(suffixTextStyle)

    @Composable
    override fun labelTextStyle() = rememberUpdatedState(labelTextStyle)
}
