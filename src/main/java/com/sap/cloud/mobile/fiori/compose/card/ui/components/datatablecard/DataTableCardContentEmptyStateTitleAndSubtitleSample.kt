/*
 * Renders the data table card content in an empty-state status with a title and subtitle. remember
 * creates the DataTableCardUiState wrapper only once for this composition.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.getDataCardEmptyStateTitleAndSubtitle

internal object DataTableCardContentEmptyStateTitleAndSubtitleSample {
  @Composable
  operator fun invoke() {
    val dataTableCardUiStateEmptyStatus = getDataCardEmptyStateTitleAndSubtitle()
    val sampleUiStateA = remember { DataTableCardUiState(dataTableCardUiStateEmptyStatus) }
    DataTableCardContent(false, uiState = sampleUiStateA)
  }
}
