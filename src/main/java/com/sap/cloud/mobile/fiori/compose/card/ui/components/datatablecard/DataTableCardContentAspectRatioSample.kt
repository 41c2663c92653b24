/*
 * Renders DataTableCardContent with UI state built from the DataTableCardData that
 * getDataTableCardDataAspectRatio returns, passing false as the first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataAspectRatio

@Composable
internal fun DataTableCardContentAspectRatioSample() {
    val data: DataTableCardData = getDataTableCardDataAspectRatio()
    // remember keeps the state made on the first composition, so data fetched on later
    // recompositions is discarded.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
