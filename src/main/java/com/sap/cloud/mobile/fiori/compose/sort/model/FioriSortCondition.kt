package com.sap.cloud.mobile.fiori.compose.sort.model

/**
 * A data class that represents the sort condition.
 *
 * @property id Unique identifier for the sort condition.
 * @property text The text label of the sort condition.
 */
data class FioriSortCondition(
    val id: Int,
    val text: String
)
