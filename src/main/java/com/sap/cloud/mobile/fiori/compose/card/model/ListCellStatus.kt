package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Data class defining a status code and corresponding text for a list cell status.
 * @property statusCode The status code, either [ListCellStatusCode.POSITIVE] (default) or [ListCellStatusCode.NEGATIVE].
 * @property statusString The text to display in the status.
 */
data class ListCellStatus(
    val statusCode: Enum<ListCellStatusCode> = ListCellStatusCode.POSITIVE,
    val statusString: String
)
