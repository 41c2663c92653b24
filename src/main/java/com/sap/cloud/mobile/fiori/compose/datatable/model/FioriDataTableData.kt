package com.sap.cloud.mobile.fiori.compose.datatable.model

/**
 * @param columns The list of columns in the table - each column can have a header and items. Each item can contain icons, thumbnails or text.
 * @param counter Display the number of entries (for example, "100 items").
 * @param inCard Whether the table is displayed in a card.
 */
data class FioriDataTableData(
    val columns: List<FioriDataTableColumnData> = emptyList(),
    val counter: String? = null,
    val inCard: Boolean = false
)
