/*
 * Displays DataTableCardContent using the DataTableCardData from getDataTableCardDataLongTitle,
 * wrapped in a remembered DataTableCardUiState and passed with false first.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataLongTitle

@Composable
internal fun DataTableCardContentLongTitleSample() {
    val data: DataTableCardData = getDataTableCardDataLongTitle()
    // Because of remember, the UI state object stays the same across recompositions instead of
    // being rebuilt from new data.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
