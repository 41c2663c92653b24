/*
 * Renders the data table card content from an empty-state status. The DataTableCardUiState
 * wrapping it is remembered, so recompositions reuse the same state object.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.getDataCardEmptyState

internal object DataTableCardContentEmptyStateSample {
  @Composable
  operator fun invoke() {
    val dataTableCardUiStateEmptyStatus = getDataCardEmptyState()
    val sampleUiStateA = remember { DataTableCardUiState(dataTableCardUiStateEmptyStatus) }
    DataTableCardContent(false, uiState = sampleUiStateA)
  }
}
