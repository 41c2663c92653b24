/*
 * Renders DataTableCardContent with a DataTableCardUiState wrapped around getDataTableCardDataS's
 * data, passing false as the first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataS

@Composable
internal fun DataTableCardContentThreeRowsSample() {
    val data: DataTableCardData = getDataTableCardDataS()
    // remember creates the state object once and reuses it, so later recompositions do not pick up
    // newly fetched data.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
