/*
 * Shows DataTableCardContent with a UI state wrapping the status returned by
 * getDataCardEmptyStateFullScreenNoButton(), passing false as the first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.getDataCardEmptyStateFullScreenNoButton

internal object DataTableCardContentEmptyStateFullScreenNoButtonSample {
  @Composable
  operator fun invoke() {
    val dataTableCardUiStateEmptyStatus = getDataCardEmptyStateFullScreenNoButton()
    // Without a key, remember keeps the first DataTableCardUiState across recompositions, so a
    // later, different status is not picked up.
    val sampleUiStateA = remember { DataTableCardUiState(dataTableCardUiStateEmptyStatus) }
    DataTableCardContent(false, uiState = sampleUiStateA)
  }
}
