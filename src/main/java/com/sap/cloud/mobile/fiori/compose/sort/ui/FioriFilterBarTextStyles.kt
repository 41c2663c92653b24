package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * A provider interface for the framework to get the consumer spec's default text styles of the filter bar.
 */
@ExperimentalFioriApi
interface FioriFilterBarTextStyles {

    @Composable
    fun filterLabelTextStyle(): TextStyle

    @Composable
    fun chipTextStyle(): TextStyle
}
