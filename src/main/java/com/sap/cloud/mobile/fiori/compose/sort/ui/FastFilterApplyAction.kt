/*
 * Commits the draft selections of a fast filter dialog and reports whether anything is still
 * selected. It hides the exit dialog first, then saves drafts. If sort criteria exist, only the
 * sort criteria's draft is saved and checked. Otherwise, each cell in fastFilterList is saved and
 * checked. onSelectionChanged gets a single true or false for the whole call.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipSortUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterCellUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipValue
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterUiState

private class FastFilterApplyAction(
    private val toggleExitDialogVisibility: (Boolean) -> Unit,
    private val sortCriteria: FioriChipSortUiState?,
    private val onSelectionChanged: (Boolean) -> Unit,
    private val fastFilterList: List<FioriFilterCellUiState>,
    private val onApply: (FioriSortFilterCriteria) -> Unit,
    private val wholeChip: FioriFilterChipValue,
) : () -> Unit {
    override fun invoke() {
        // Counts the cells that are selected; only the filter-list path uses it.
        var selected = 0
        toggleExitDialogVisibility(false)
        if (sortCriteria != null) {
            sortCriteria.saveDraft()
            // True only when at least one sort chip is selected after the draft is saved.
            if (sortCriteria.selectedChips.isNotEmpty()) {
                onSelectionChanged(true)
            } else {
                onSelectionChanged(false)
            }
        } else {
            // If there are no sort criteria and the list is empty, onSelectionChanged is never
            // called.
            if (fastFilterList.isNotEmpty()) {
                fastFilterList.forEach { filterCellUiState ->
                    when (filterCellUiState) {
                        is FioriSliderFilterUiState -> {
                            // Slider cells always count as selected, whatever their values.
                            selected++
                            filterCellUiState.saveDraft()
                        }

                        is FioriChipFilterUiState -> {
                            filterCellUiState.saveDraft()
                            // The draft is saved before the check, and a chip cell counts only if
                            // it has at least one selected chip.
                            if (filterCellUiState.selectedChips.isNotEmpty()) {
                                selected++
                            }
                        }

                        is FioriSwitchFilterUiState -> {
                            // Switch cells always count as selected, so any list that contains one
                            // reports true.
                            selected++
                            filterCellUiState.saveDraft()
                        }
                    }
                }
                // Example: a chip cell with no chips plus one switch gives selected = 1, so true;
                // only chip cells with nothing selected give false.
                if (selected > 0) {
                    onSelectionChanged(true)
                } else {
                    onSelectionChanged(false)
                }
            }
        }
    }
}
