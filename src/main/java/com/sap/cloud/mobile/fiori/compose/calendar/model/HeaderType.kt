/*
 * Lists calendar header layouts; HeaderData parcels these by name, so renaming a constant breaks
 * reading older parcels.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.model

enum class HeaderType {
    /**
     * Default layout when HeaderData is built without a header type.
     */
    START,
    CENTER,
    LARGE
}
