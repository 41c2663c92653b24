package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Data class that groups the action configuration for a [ListCell].
 * @property actionType The type of action to display on the trailing edge of the cell.
 *   Defaults to [ListCellActionType.NONE].
 * @property textActionButton The text action button to be displayed if [ListCellActionType.TEXT] is selected.
 * @property iconActionButtons The list of icon action buttons to be displayed if [ListCellActionType.ICON] is selected.
 *   The recommended size is 80x80 pixels per icon. Use 2x or 3x sizes for balance clarity.
 *   An icon is not required; if omitted, neither the icon nor its padding will be shown.
 *   If an icon is provided, it must be accompanied by descriptive text or content
 *   description for screen readers including a contentDescription.
 * @property overflowMenuItems The list of menu items to show in the overflow menu if
 *   [ListCellActionType.OVERFLOW] is selected.
 */
data class ListCellAction(
    val actionType: Enum<ListCellActionType> = ListCellActionType.NONE,
    val textActionButton: ActionButton? = null,
    val iconActionButtons: List<IconActionButton> = emptyList(),
    val overflowMenuItems: List<MenuItem>? = emptyList()
)
