package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/**
 * Defines the sort criteria of a [FioriMultiSort] component.
 */
open class FioriMultiSortValue(
    var sortCriteria: MutableList<MutableState<FioriMultiSortData>>
) {
    /**
     * Keeps the order of sortCriteria and returns the current values, not the states. An empty
     * result means nothing is selected.
     */
    open fun getSelectedSortCriteria(): List<FioriMultiSortData> =
        sortCriteria.filter { it.value.isSelected }.map { it.value }.toList()

    open fun isSelectedEmpty(): Boolean = getSelectedSortCriteria().isEmpty()

    open fun getSortCriteriaList(): List<FioriMultiSortData> = sortCriteria.map { it.value }.toList()

    /**
     * Updates the selection and sort order of the criterion with the same id as [sortData].
     *
     * @param sortData the [FioriMultiSortData] holding the new values
     */
    open fun onSelectedChange(sortData: FioriMultiSortData) {
        // The return leaves the whole function, so only the first criterion with a matching id is
        // updated. If no id matches, nothing changes.
        sortCriteria.forEach { criterion ->
            if (criterion.value.id == sortData.id) {
                sortCriteria[sortCriteria.indexOf(criterion)].value.isSelected = sortData.isSelected
                sortCriteria[sortCriteria.indexOf(criterion)].value.isAscendingOrder = sortData.isAscendingOrder
                return
            }
        }
    }
}
