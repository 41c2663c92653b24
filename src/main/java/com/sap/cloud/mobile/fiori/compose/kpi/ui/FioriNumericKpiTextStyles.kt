/*
 * Declares the four TextStyle slots of a numeric KPI, each returned as a composable State, with
 * one set supplied by FioriNumericKpiDefaults for each size.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

interface FioriNumericKpiTextStyles {

    @Composable
    fun valueTextStyle(): State<TextStyle>

    @Composable
    fun prefixTextStyle(): State<TextStyle>

    @Composable
    fun suffixTextStyle(): State<TextStyle>

    @Composable
    fun labelTextStyle(): State<TextStyle>
}
