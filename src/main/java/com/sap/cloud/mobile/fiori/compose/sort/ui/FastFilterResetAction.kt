/*
 * Resets the draft of the sort criteria and of every cell in the filter list.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipSortUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterCellUiState

private class FastFilterResetAction(
    private val sortCriteria: FioriChipSortUiState?,
    private val fastFilterList: List<FioriFilterCellUiState>?,
) : () -> Unit {
    override fun invoke() {
        // A null sort criteria or a null list is skipped, so reset works with either one missing.
        sortCriteria?.resetDraft()
        fastFilterList?.forEach {
            it.resetDraft()
        }
    }
}
