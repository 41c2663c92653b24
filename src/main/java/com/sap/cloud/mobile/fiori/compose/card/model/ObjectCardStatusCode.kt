package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Object status code enum class
 */
enum class ObjectCardStatusCode {
    /**
     * The status Pair carries this enum, and Java serialization stores enum constants by name.
     */
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
