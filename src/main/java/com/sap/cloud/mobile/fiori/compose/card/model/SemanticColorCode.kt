package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Semantic color code enum class
 */
enum class SemanticColorCode {
    /**
     * This shares three names with ObjectCardStatusCode in a different order and adds CRITICAL, so
     * ordinals do not match.
     */
    POSITIVE,
    NEUTRAL,
    NEGATIVE,
    CRITICAL
}
