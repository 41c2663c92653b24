/*
 * Composes DataTableCardContent around a remembered DataTableCardUiState made from
 * getDataTableCardDataTrend's data, with false as the first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataTrend

@Composable
internal fun DataTableCardContentTrendSample() {
    val data: DataTableCardData = getDataTableCardDataTrend()
    // remember keeps the first state instance for the composition's lifetime, so data fetched on
    // later recompositions is discarded.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
