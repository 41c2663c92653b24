/*
 * Pairs the selected sort condition (null when nothing is selected) with one filter condition per
 * filter cell.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

data class FioriSortFilterCriteria(
    val sortBy: FioriSortCondition?,
    val filters: List<FioriFilterCondition<*>>,
)
