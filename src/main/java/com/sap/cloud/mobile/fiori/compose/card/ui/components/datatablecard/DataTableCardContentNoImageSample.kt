/*
 * Renders DataTableCardContent with a DataTableCardUiState made from getDataTableCardDataNoImage's
 * data, passing false as the first argument.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataNoImage

@Composable
internal fun DataTableCardContentNoImageSample() {
    val data: DataTableCardData = getDataTableCardDataNoImage()
    // remember builds the state on the first composition only; later recompositions keep that
    // instance and drop newly fetched data.
    DataTableCardContent(
        false,
        remember { DataTableCardUiState(data) }
    )
}
