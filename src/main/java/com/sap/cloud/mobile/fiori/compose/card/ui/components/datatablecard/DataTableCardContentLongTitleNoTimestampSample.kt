/*
 * Composes DataTableCardContent around a DataTableCardUiState built from
 * getDataTableCardDataLongTitleNoTimestamp, with false as its first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataLongTitleNoTimestamp

@Composable
internal fun DataTableCardContentLongTitleNoTimestampSample() {
    // This getter runs on every recomposition, but only the value from the first pass ends up in
    // the remembered state.
    val data: DataTableCardData = getDataTableCardDataLongTitleNoTimestamp()
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
