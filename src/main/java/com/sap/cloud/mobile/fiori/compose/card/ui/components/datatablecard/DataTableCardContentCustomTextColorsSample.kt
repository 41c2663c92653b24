/*
 * Renders the data table card content from generated sample state. The title, subtitle, timestamp
 * and more-entries text each get their own color, read from the Fiori Horizon theme attributes.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardUiState
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

internal object DataTableCardContentCustomTextColorsSample {
  @Composable
  operator fun invoke() {
    val uiState = generateDataTableCardUiState()
    // remember keeps the state built on the first composition. The generator still runs on each
    // recomposition, but its later results are ignored, so the card always keeps one state object.
    val state = remember { uiState }
    DataTableCardContent(
            false,
            uiState = state,
            textColors =
                DataTableCardDefaults.textColors(
                    titleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticCritical,
                    subtitleColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent4,
                    timestampColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative,
                    moreEntriesColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorAccent12)
        )
  }
}
