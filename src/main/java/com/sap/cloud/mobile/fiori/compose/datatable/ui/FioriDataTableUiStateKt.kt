/*
 * Keeps one UI state object per data value across recompositions.
 */
@file:JvmName("FioriDataTableUiStateKt")

package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData

@Composable
internal fun rememberFioriDataTableCardUiState(
    data: FioriDataTableData,
): FioriDataTableUiState {
    // A new state is built only when data differs by equals from the previous key.
    return remember(data) { FioriDataTableUiState(data) }
}
