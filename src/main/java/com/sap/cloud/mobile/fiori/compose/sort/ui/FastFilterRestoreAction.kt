/*
 * Throws away pending edits when a fast filter dialog closes, then always hides the exit dialog.
 * The sort criteria's draft and each chip cell's draft go back to their initial values. Switch
 * cells copy into their draft instead.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipSortUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterCellUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterUiState

private class FastFilterRestoreAction(
    private val sortCriteria: FioriChipSortUiState?,
    private val fastFilterList: List<FioriFilterCellUiState>,
    private val toggleExitDialogVisibility: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sortCriteria?.restoreDraftToInitial()

        if (fastFilterList.isNotEmpty()) {
            fastFilterList.forEach {
                // Cells that are neither chip nor switch, such as sliders, are left as they are.
                if (it is FioriChipFilterUiState) {
                    it.restoreDraftToInitial()
                }
                if (it is FioriSwitchFilterUiState) {
                    it.copyToDraft()
                }
            }
        }
        // Runs even when the sort criteria is null and the list is empty.
        toggleExitDialogVisibility(false)
    }
}
