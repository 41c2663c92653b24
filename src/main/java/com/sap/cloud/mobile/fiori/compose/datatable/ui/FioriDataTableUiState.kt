/*
 * Derives display flags from a table's data, and each getter re-evaluates data on every read.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData

internal class FioriDataTableUiState(val data: FioriDataTableData) {
    val hasEnoughColumns: Boolean
        get() = data.columns.size >= 2
    /**
     * The size check runs first, so the index access never fails. Columns after the second are
     * ignored.
     */
    val hasEnoughRows: Boolean
        get() = data.columns.size >= 2 &&
            data.columns[0].items.isNotEmpty() &&
            data.columns[1].items.isNotEmpty()
    /**
     * True when at least one of the first two headers is non-null and non-empty.
     */
    val hasHeader: Boolean
        get() = data.columns.size >= 2 &&
            (!data.columns[0].header.isNullOrEmpty() ||
                !data.columns[1].header.isNullOrEmpty())
    /**
     * A null or empty counter both count as no counter.
     */
    val hasCounter: Boolean
        get() = !data.counter.isNullOrEmpty()
}
