/*
 * Shows DataTableCardContent with state built from getDataTableCardDataTitleOnly's
 * DataTableCardData, passing false as the first argument and remembering the state.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataTitleOnly

@Composable
internal fun DataTableCardContentTitleOnlySample() {
    val data: DataTableCardData = getDataTableCardDataTitleOnly()
    // The DataTableCardUiState is built only on the first composition; later recompositions reuse
    // it and ignore the newer data.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
