package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum defining the possible status codes for a list cell status.
 * - [POSITIVE]: Represents a positive or successful status (e.g., green) (default).
 * - [NEGATIVE]: Represents a negative or error status (e.g., red).
 */
enum class ListCellStatusCode {
    /**
     * Default for ListCellStatus.statusCode when only the status text is given.
     */
    POSITIVE,
    NEGATIVE
}
