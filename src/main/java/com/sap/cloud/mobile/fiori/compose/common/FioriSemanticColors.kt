package com.sap.cloud.mobile.fiori.compose.common

/** This enum corresponds to the semantic colors used in some Fiori Elements.
 *
 * Enum values:
 *   - NEUTRAL
 *   - POSITIVE
 *   - NEGATIVE
 *   - CRITICAL
 *   - INFORMATIVE
 */
enum class FioriSemanticColors {
    /**
     * Semantic colour roles that a Fiori element can be given.
     */
    NEUTRAL,
    POSITIVE,
    NEGATIVE,
    CRITICAL,
    INFORMATIVE,
}
