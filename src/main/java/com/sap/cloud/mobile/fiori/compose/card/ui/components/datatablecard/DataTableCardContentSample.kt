/*
 * Unlike the other previews, this one takes a ready-made UI state from
 * generateDataTableCardUiState instead of wrapping raw card data.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardUiState

@Composable
internal fun DataTableCardContentSample() {
    val uiState = generateDataTableCardUiState()
    // Only the first generated state is remembered; states generated on later recompositions are
    // dropped.
    DataTableCardContent(
        false,
        remember { uiState }
    )
}
