package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors

/**
 * Every color comes from a composable function, so an implementation can read theme or composition
 * state. Members returning State let callers recompose when the value changes.
 */
interface FioriAttachmentColors {

    /**
     * The colors for the header
     */
    @Composable
    fun headerColors(): FioriHeaderColors

    /**
     * The colors for the header button
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated",
        replaceWith = ReplaceWith(expression = "", imports = [])
    )
    /**
     * Deprecated members remain part of the interface. Removing one breaks every implementation
     * that still overrides it, because an override of a missing member does not compile.
     */
    @Composable
    fun headerButtonColor(): FioriTextButtonColor

    /**
     * [FioriAttachmentListItem] specific colors
     */
    @Composable
    fun listItemObjectCellColors(): FioriObjectCellColors

    /**
     * The thumbnail background color of the list item
     */
    @Composable
    fun listItemThumbnailBackgroundColor(): State<Color>

    /**
     * The delete icon color on the thumbnail
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated",
        replaceWith = ReplaceWith(expression = "", imports = [])
    )
    @Composable
    fun deleteIconColor(): State<Color>

    /**
     * The [State] of [Color] for the list and grid item thumbnail tint
     */
    @Composable
    fun attachmentItemThumbnailTintColor(): State<Color>

    /**
     * The label color for grid view
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated"
    )
    /**
     * This deprecation gives no ReplaceWith, unlike headerButtonColor, deleteIconColor and
     * switcherIconColor.
     */
    @Composable
    fun attachmentItemGridLabelColor(): State<Color>

    /**
     * The label block color for grid view
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated"
    )
    @Composable
    fun attachmentItemGridLabelBlockColor(): State<Color>

    /**
     * The label color for list view
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated"
    )
    @Composable
    fun attachmentItemListLabelColor(): State<Color>

    /**
     * The content indication color for grid view
     */
    @Composable
    fun gridItemContentIndicationColor(): State<Color>

    /**
     * Grid item thumbnail background color
     */
    @Composable
    fun gridItemThumbnailBackgroundColor(): State<Color>

    /**
     * The grid and list view switcher Icon color
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated",
        replaceWith = ReplaceWith(expression = "", imports = [])
    )
    /**
     * Implementations must still provide this deprecated member until it is removed from the
     * interface.
     */
    @Composable
    fun switcherIconColor(): State<Color>

    /**
     * The label color of the action menu item in the popup menu
     */
    @Composable
    fun menuItemActionLabelColor(): State<Color>

    /**
     * The label color of the action menu item in the bottom sheet
     */
    @Composable
    fun bottomSheetActionLabelColor(): State<Color>

    /**
     * The color of the action menu divider in the popup menu
     */
    @Composable
    fun actionMenuDividerColor(): State<Color>

    /**
     * The color of the spacer divider in the actions of a bottom sheet
     */
    @Composable
    fun actionBottomSheetDividerColor(): State<Color>
}
