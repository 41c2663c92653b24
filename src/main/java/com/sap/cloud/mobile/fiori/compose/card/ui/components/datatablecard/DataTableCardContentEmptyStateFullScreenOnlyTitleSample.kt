/*
 * Renders the data table card content in an empty-state status with only a title. remember builds
 * the DataTableCardUiState wrapper once and reuses it across recompositions.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.getDataCardEmptyStateFullScreenOnlyTitle

internal object DataTableCardContentEmptyStateFullScreenOnlyTitleSample {
  @Composable
  operator fun invoke() {
    val dataTableCardUiStateEmptyStatus = getDataCardEmptyStateFullScreenOnlyTitle()
    val sampleUiStateA = remember { DataTableCardUiState(dataTableCardUiStateEmptyStatus) }
    DataTableCardContent(false, uiState = sampleUiStateA)
  }
}
