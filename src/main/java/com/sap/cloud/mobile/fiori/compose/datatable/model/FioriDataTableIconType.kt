package com.sap.cloud.mobile.fiori.compose.datatable.model

/**
 *  Defines the type of icon content of a data table item
 */
enum class FioriDataTableIconType {
    /**
     * ICON is the default iconType of FioriDataTableItemData.
     */
    ICON,   // Used to define icon type
    IMAGE   // Used to define image type
}
