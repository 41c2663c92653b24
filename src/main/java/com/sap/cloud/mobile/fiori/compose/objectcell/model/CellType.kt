package com.sap.cloud.mobile.fiori.compose.objectcell.model

/**
 * Use to switch cell types
 */
enum class CellType {
    /**
     * Adding a value breaks every exhaustive when expression over CellType.
     */
    OBJECT, CONTACT, CARD, ASSISTANT
}
