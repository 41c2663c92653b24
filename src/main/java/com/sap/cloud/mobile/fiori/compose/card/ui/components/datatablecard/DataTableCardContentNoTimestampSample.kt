/*
 * Composes DataTableCardContent for the data given by getDataTableCardDataNoTimestamp, wrapped
 * once in a DataTableCardUiState and passed with false first.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataNoTimestamp

@Composable
internal fun DataTableCardContentNoTimestampSample() {
    val data: DataTableCardData = getDataTableCardDataNoTimestamp()
    // The remembered state is tied to the first composition, so data produced on later
    // recompositions never reaches the content.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
