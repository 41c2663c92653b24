package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData

/**
 * Creates and remembers a [DataTableCardUiState] that represents the state of the
 * [DataTableCard] UI elements
 * @param data the data that backs the DataTableCard the UI state represents
 */
@Composable
fun rememberDataTableCardUiState(data: DataTableCardData): DataTableCardUiState {
    // State is keyed on data, so passing data that is not equal to the previous value discards the
    // old state and creates a fresh one.
    return remember(data) { DataTableCardUiState(data) }
}
