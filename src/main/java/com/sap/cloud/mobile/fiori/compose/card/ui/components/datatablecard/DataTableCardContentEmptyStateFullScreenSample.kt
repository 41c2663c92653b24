/*
 * Shows DataTableCardContent with full-screen empty-state data, passing false as its first
 * argument and a remembered DataTableCardUiState.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.getDataCardEmptyStateFullScreen

internal object DataTableCardContentEmptyStateFullScreenSample {
  @Composable
  operator fun invoke() {
    // Runs on every recomposition, but only the first result reaches the remembered state.
    val dataTableCardUiStateEmptyStatus = getDataCardEmptyStateFullScreen()
    // Reusing one instance means DataTableCardContent sees an unchanged uiState across
    // recompositions.
    val sampleUiStateA = remember { DataTableCardUiState(dataTableCardUiStateEmptyStatus) }
    DataTableCardContent(false, uiState = sampleUiStateA)
  }
}
