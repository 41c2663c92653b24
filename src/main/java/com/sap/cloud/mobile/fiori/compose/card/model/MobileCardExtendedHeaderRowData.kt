package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Card extended header row in the header component
 * - items: An array of extended header items
 * - nowrap: Do not allow to wrap the line if it is too wide (default to true)
 * - maxLines: The maximum number of lines to show (default to 2)
 */
data class MobileCardExtendedHeaderRowData (
    val items: List<ExtendedHeaderItem> = listOf(),
    val nowrap: Boolean = true,
    val maxLines: Int = 2,
)
