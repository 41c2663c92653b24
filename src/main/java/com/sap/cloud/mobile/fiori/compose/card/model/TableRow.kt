package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * A class of data table rows on [DataTableCard].
 *
 * @property[columns] The list of [TableColumn]s in [TableRow].
 */
data class TableRow(
    val columns: List<TableColumn>
)
