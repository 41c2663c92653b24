/*
 * Severity levels a status entry can take; Neutral is its default.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

enum class FioriObjectCellStatusType {
    Neutral, Positive, Critical, Negative
}
