package com.sap.cloud.mobile.fiori.compose.datatable.model

import androidx.compose.ui.Alignment

/**
 * Represents all items in the column.
 *
 * @param items A list of [FioriDataTableItemData].
 * @param header Column header.
 * @param alignment Alignment of items in the column.
 */
data class FioriDataTableColumnData(
    val items: List<FioriDataTableItemData> = emptyList(),
    val header: String? = null,
    val alignment: Alignment.Horizontal? = null
)
