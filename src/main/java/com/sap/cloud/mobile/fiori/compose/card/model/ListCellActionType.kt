package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum defining the type of action to display on the trailing edge of a [ListCell].
 * This ensures mutual exclusivity — only one type of action can be active at a time.
 * - [NONE]: No action is displayed.
 * - [TEXT]: A single text action button is displayed.
 * - [ICON]: One or two icon action buttons are displayed.
 * - [OVERFLOW]: An overflow menu button is displayed.
 */
enum class ListCellActionType {
    /**
     * Default for ListCellAction.actionType, so a cell shows no trailing action unless another
     * type is set.
     */
    NONE,
    TEXT,
    ICON,
    OVERFLOW
}
