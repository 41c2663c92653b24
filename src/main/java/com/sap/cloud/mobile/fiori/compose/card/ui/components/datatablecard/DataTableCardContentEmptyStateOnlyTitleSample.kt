/*
 * Shows DataTableCardContent for the data returned by getDataCardEmptyStateOnlyTitle, wrapped in a
 * DataTableCardUiState and passed with false as the first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataCardEmptyStateOnlyTitle

@Composable
internal fun DataTableCardContentEmptyStateOnlyTitleSample() {
    val data: DataTableCardData = getDataCardEmptyStateOnlyTitle()
    // The state is created only once per composition lifetime; later recompositions reuse it and
    // ignore the fresh data.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
