package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles

/**
 * Default implementation of styles for FioriAttachmentStyles
 *
 * @property containerPaddingValues The padding values of the container.
 * @property attachmentItemRowPaddingValues The padding values of the attachment item row.
 * @property listItemThumbnailImageSize The size of the thumbnail image in the list item.
 *
 * @property attachmentItemsGridColumn The number of columns in the grid layout of attachment items.
 * @property gridItemsSpaces A pair representing the spaces between grid items in horizontal and vertical directions.
 * @property gridItemInnerPaddings The padding values applied inside grid items.
 * @property gridContainerPaddingValues The padding values of the grid container.
 * @property focusedGridItemShape The shape used to represent a focused grid item.
 * @property gridItemBorder The border applied to grid items.
 * @property gridItemThumbnailBorder The border applied to the thumbnail in grid items.
 * @property gridItemThumbnailBorderShape The shape of the thumbnail border in grid items.
 * @property gridItemFocusedThumbnailBorder The border applied to the thumbnail in focused grid items.
 * @property gridItemFocusedThumbnailBorderShape The shape of the thumbnail border in focused grid items.
 * @property gridItemMaxWidth The maximum width of grid items.
 * @property gridItemThumbnailImageSize The size of the thumbnail image in grid items.
 * @property gridItemThumbnailLabelSpace The space between the thumbnail and its label in grid items.
 * @property gridItemSecondaryInfoMaxLines The maximum number of lines for secondary information in grid items.
 * @property gridItemTertiaryInfoMaxLines The maximum number of lines for tertiary information in grid items.
 *
 * @property focusedAttachmentItemGridBorder The border applied to a focused attachment item in the grid.
 * @property actionMenuOffset The offset values for the action menu.
 * @property actionMenuItemHeight The height of an item in the action menu.
 * @property actionMenuItemPaddingValues The padding values for action menu items.
 * @property actionMenuItemLabelPaddingValues The padding values for the labels of action menu items.
 * @property actionMenuDividerItemHeight The height of the divider item in the action menu.
 * @property actionMenuDividerThickness The thickness of the divider in the action menu.
 * @property actionMenuItemIconSize The size of the icon in the action menu.
 * @property actionBottomSheetItemIconSize The size of icons in the action bottom sheet.
 * @property actionBottomSheetContainerPaddingValues Padding values for the container in the bottom sheet.
 * @property actionBottomSheetHeaderRowHeight The height of the header row in the bottom sheet.
 * @property actionBottomSheetHeaderRowPaddingValues Padding values for the header row in the bottom sheet.
 * @property actionBottomSheetDividerItemHeight The height of dividers within the bottom sheet items.
 * @property actionBottomSheetDividerThickness The thickness of dividers in the bottom sheet.
 * @property actionBottomSheetItemHeight The height of items in the bottom sheet.
 * @property actionBottomSheetItemPaddingValues The padding values for items in the bottom sheet.
 * @property actionBottomSheetItemLabelPaddingValues The padding values for labels in the bottom sheet items.
 * @property maxAttachmentsNumber The maximum number of attachments that can be displayed.
 * @property bottomSheetBottomPadding The padding at the bottom of the bottom sheet.
 * @property enableAddButton Indicates whether the add button is enabled.
 * @property deleteActionIcon The icon used for the delete action.
 * @property visibleHandelButtonPaddingValues The padding values for the visible handle button.
 * @property listItemObjectCellStyles The styles applied to the list item object cells.
 * @property headerStyles The styles applied to the header of the attachment container.
 * @property headerHeight The height of the header of the attachment container.
 */
internal class DefaultFioriAttachmentStyles(
    private val containerPaddingValues: PaddingValues,
    private val attachmentItemRowPaddingValues: PaddingValues,
    private val listItemThumbnailImageSize: DpSize,

    private val attachmentItemsGridColumn: Int,
    private val gridItemsSpaces: Pair<Dp, Dp>,
    private val gridItemInnerPaddings: PaddingValues,
    private val gridContainerPaddingValues: PaddingValues,
    private val focusedGridItemShape: Shape,
    private val gridItemBorder: BorderStroke,
    private val gridItemThumbnailBorder: BorderStroke,
    private val gridItemThumbnailBorderShape: Shape,
    private val gridItemFocusedThumbnailBorder: BorderStroke,
    private val gridItemFocusedThumbnailBorderShape: Shape,
    private val gridItemMaxWidth: Dp,
    private val gridItemThumbnailImageSize: DpSize,
    private val gridItemThumbnailLabelSpace: Dp,
    private val gridItemSecondaryInfoMaxLines: Int,
    private val gridItemTertiaryInfoMaxLines: Int,

    private val focusedAttachmentItemGridBorder: BorderStroke,
    private val actionMenuOffset: DpOffset,
    private val actionMenuItemHeight: Dp,
    private val actionMenuItemPaddingValues: PaddingValues,
    private val actionMenuItemLabelPaddingValues: PaddingValues,
    private val actionMenuDividerItemHeight: Dp,
    private val actionMenuDividerThickness: Dp,
    private val actionMenuItemIconSize: DpSize,
    private val actionBottomSheetItemIconSize: DpSize,
    private val actionBottomSheetContainerPaddingValues: PaddingValues,
    private val actionBottomSheetHeaderRowHeight: Dp,
    private val actionBottomSheetHeaderRowPaddingValues: PaddingValues,
    private val actionBottomSheetDividerItemHeight: Dp,
    private val actionBottomSheetDividerThickness: Dp,
    private val actionBottomSheetItemHeight: Dp,
    private val actionBottomSheetItemPaddingValues: PaddingValues,
    private val actionBottomSheetItemLabelPaddingValues: PaddingValues,
    private val maxAttachmentsNumber: Int,
    private val bottomSheetBottomPadding: Dp,
    private val enableAddButton: Boolean,
    private val deleteActionIcon: FioriIcon,
    private val visibleHandelButtonPaddingValues: PaddingValues,
    private val listItemObjectCellStyles: FioriObjectCellStyles,
    private val headerStyles: FioriHeaderStyles,
    private val headerHeight: Dp
) : FioriAttachmentStyles {

    // This getter always yields 0.dp, whatever values the instance was built with.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun attachmentItemRowHeight(): State<Dp> {
        return rememberUpdatedState(0.dp)
    }

    // rememberUpdatedState keeps one State object per call site and writes the latest argument
    // into it on each recomposition. If a new styles instance with other values is passed in,
    // readers holding the State see the new value without a new State being created.
    @Composable
    override fun attachmentItemRowPaddings(): State<PaddingValues> {
        return rememberUpdatedState(attachmentItemRowPaddingValues)
    }

    // The focused flag is not read, and both states return gridItemBorder.
    @Deprecated("Deprecated")
    @Composable
    override fun attachmentItemRowBorder(focused: Boolean): State<BorderStroke> {
        return rememberUpdatedState(gridItemBorder)
    }

    // This gives listItemThumbnailImageSize, the same value attachmentItemThumbnailIconSize
    // returns for non-grid modes.
    @Deprecated("Deprecated")
    @Composable
    override fun attachmentItemThumbnailSize(): State<DpSize> {
        return rememberUpdatedState(listItemThumbnailImageSize)
    }

    // This reuses focusedGridItemShape, so this thumbnail shape always matches the grid item
    // shape.
    @Deprecated("Deprecated")
    @Composable
    override fun attachmentItemThumbnailShape(): State<Shape> {
        return rememberUpdatedState(focusedGridItemShape)
    }

    // This reuses gridItemBorder, the same stroke as the unfocused grid item border.
    @Deprecated("Deprecated")
    @Composable
    override fun attachmentItemThumbnailBorder(): State<BorderStroke> {
        return rememberUpdatedState(gridItemBorder)
    }

    // This returns Dp.Unspecified on all sides, and no constructor value reaches it.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun attachmentItemLabelPaddings(): State<PaddingValues> {
        return rememberUpdatedState(PaddingValues(Dp.Unspecified))
    }

    // The icon size and the touch size below both return gridItemThumbnailImageSize, so the two
    // are always equal.
    @Deprecated("Deprecated")
    @Composable
    override fun deleteActionIconSize(): State<DpSize> {
        return rememberUpdatedState(gridItemThumbnailImageSize)
    }

    @Deprecated("Deprecated")
    @Composable
    override fun deleteActionIconTouchSize(): State<DpSize> {
        return rememberUpdatedState(gridItemThumbnailImageSize)
    }

    // The focused flag is not read here either, so the result is always gridItemBorder.
    @Deprecated("Deprecated")
    @Composable
    override fun deleteActionIconBorder(focused: Boolean): State<BorderStroke> {
        return rememberUpdatedState(gridItemBorder)
    }

    // This is a constant DpSize.Unspecified, the same as the touch size below.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun switcherIconSize(): State<DpSize> {
        return rememberUpdatedState(DpSize.Unspecified)
    }

    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun switcherIconTouchSize(): State<DpSize> {
        return rememberUpdatedState(DpSize.Unspecified)
    }

    // A fresh FioriTextButtonDefault.styles() is returned on each call, not wrapped in State. The
    // constructor takes no button styles, so instances cannot change it.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun headerButtonStyles(): FioriTextButtonStyles {
        return FioriTextButtonDefault.styles()
    }

    @Composable
    override fun containerPaddings(): State<PaddingValues> {
        return rememberUpdatedState(containerPaddingValues)
    }

    // This returns Dp.Unspecified on all sides. containerPaddings() and
    // actionBottomSheetHeaderRowPaddings() carry configured paddings instead.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun headerRowPaddings(): State<PaddingValues> {
        return rememberUpdatedState(PaddingValues(Dp.Unspecified))
    }

    // This is a constant Dp.Unspecified. The configured header height comes from headerHeight().
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun headerRowHeight(): State<Dp> {
        return rememberUpdatedState(Dp.Unspecified)
    }

    // The column count is passed through unchanged; no lower or upper bound is applied here.
    @Composable
    override fun attachmentItemsGridColumn(): State<Int> {
        return rememberUpdatedState(attachmentItemsGridColumn)
    }

    @Composable
    override fun gridItemsSpaces(): State<Pair<Dp, Dp>> {
        return rememberUpdatedState(gridItemsSpaces)
    }

    @Composable
    override fun gridItemInnerPaddings(): State<PaddingValues> {
        return rememberUpdatedState(gridItemInnerPaddings)
    }


    // GRID and GRID_ONLY both take the grid thumbnail size. Every other mode falls back to
    // listItemThumbnailImageSize, so a list and a grid can show thumbnails at different sizes from
    // one styles object.
    @Composable
    override fun attachmentItemThumbnailIconSize(mode: FioriAttachmentViewModeType): State<DpSize> {
        return rememberUpdatedState(
            if (mode == FioriAttachmentViewModeType.GRID || mode == FioriAttachmentViewModeType.GRID_ONLY)
                gridItemThumbnailImageSize
            else listItemThumbnailImageSize
        )
    }

    @Composable
    override fun gridItemThumbnailLabelSpace(): State<Dp> {
        return rememberUpdatedState(gridItemThumbnailLabelSpace)
    }

    @Composable
    override fun gridContainerPaddings(): State<PaddingValues> {
        return rememberUpdatedState(gridContainerPaddingValues)
    }

    // The padding follows the window size class and is checked on every recomposition, so a resize
    // or rotation switches it. Medium or expanded windows get 10.dp on all four sides and compact
    // windows get 8.dp. No constructor value affects it.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun attachmentItemGridPaddings(): State<PaddingValues> {
        return rememberUpdatedState(
            PaddingValues(
                if (isWindowSizeMediumOrExpanded()) 10.dp else 8.dp,
            ),
        )
    }

    // This uses the same window size check as the grid paddings above: 130.dp on medium or
    // expanded windows and 110.dp otherwise. It ignores every constructor value.
    @Deprecated("Deprecated", ReplaceWith(""))
    @Composable
    override fun attachmentItemGridHeight(): State<Dp> {
        return rememberUpdatedState(
            if (isWindowSizeMediumOrExpanded()) 130.dp else 110.dp,
        )
    }

    @Composable
    override fun gridItemMaxWidth(): State<Dp> {
        return rememberUpdatedState(gridItemMaxWidth)
    }

    // Every grid item gets focusedGridItemShape. This getter takes no focus flag, so the shape
    // stays the same when focus changes.
    @Composable
    override fun attachmentItemGridShape(): State<Shape> {
        return rememberUpdatedState(
            focusedGridItemShape,
        )
    }

    // Focus selects focusedAttachmentItemGridBorder for the outer item border.
    // gridItemFocusedThumbnailBorder is a separate value used only by the thumbnail border getter
    // below.
    @Composable
    override fun attachmentItemGridBorder(focused: Boolean): State<BorderStroke> {
        return rememberUpdatedState(if (focused) focusedAttachmentItemGridBorder else gridItemBorder)
    }

    // The thumbnail has its own focused and unfocused border pair, independent of the item border,
    // so the thumbnail and the item outline can change differently on focus.
    @Composable
    override fun gridItemThumbnailBorder(focused: Boolean): State<BorderStroke> {
        return rememberUpdatedState(if (focused) gridItemFocusedThumbnailBorder else gridItemThumbnailBorder)
    }

    // The shape is switched on focus together with the thumbnail border, so a focused thumbnail
    // can get both a different stroke and a different outline.
    @Composable
    override fun gridItemThumbnailBorderShape(focused: Boolean): State<Shape> {
        return rememberUpdatedState(
            if (focused) gridItemFocusedThumbnailBorderShape else gridItemThumbnailBorderShape,
        )
    }

    @Composable
    override fun actionMenuOffset(): State<DpOffset> {
        return rememberUpdatedState(actionMenuOffset)
    }

    @Composable
    override fun actionMenuItemHeight(): State<Dp> {
        return rememberUpdatedState(actionMenuItemHeight)
    }

    @Composable
    override fun actionMenuItemPaddings(): State<PaddingValues> {
        return rememberUpdatedState(actionMenuItemPaddingValues)
    }

    @Composable
    override fun actionMenuDividerItemHeight(): State<Dp> {
        return rememberUpdatedState(actionMenuDividerItemHeight)
    }

    @Composable
    override fun actionMenuDividerThickness(): State<Dp> {
        return rememberUpdatedState(actionMenuDividerThickness)
    }

    @Composable
    override fun actionMenuItemIconSize(): State<DpSize> {
        return rememberUpdatedState(actionMenuItemIconSize)
    }

    @Composable
    override fun actionBottomSheetItemIconSize(): State<DpSize> {
        return rememberUpdatedState(actionBottomSheetItemIconSize)
    }

    @Composable
    override fun actionMenuItemLabelPaddings(): State<PaddingValues> {
        return rememberUpdatedState(actionMenuItemLabelPaddingValues)
    }

    @Composable
    override fun actionBottomSheetContainerPaddings(): State<PaddingValues> {
        return rememberUpdatedState(actionBottomSheetContainerPaddingValues)
    }

    @Composable
    override fun actionBottomSheetHeaderRowHeight(): State<Dp> {
        return rememberUpdatedState(actionBottomSheetHeaderRowHeight)
    }

    @Composable
    override fun actionBottomSheetHeaderRowPaddings(): State<PaddingValues> {
        return rememberUpdatedState(actionBottomSheetHeaderRowPaddingValues)
    }

    @Composable
    override fun actionBottomSheetDividerItemHeight(): State<Dp> {
        return rememberUpdatedState(actionBottomSheetDividerItemHeight)
    }

    @Composable
    override fun actionBottomSheetDividerThickness(): State<Dp> {
        return rememberUpdatedState(actionBottomSheetDividerThickness)
    }

    @Composable
    override fun actionBottomSheetItemHeight(): State<Dp> {
        return rememberUpdatedState(actionBottomSheetItemHeight)
    }

    @Composable
    override fun actionBottomSheetItemPaddings(): State<PaddingValues> {
        return rememberUpdatedState(actionBottomSheetItemPaddingValues)
    }

    @Composable
    override fun actionBottomSheetItemLabelPaddings(): State<PaddingValues> {
        return rememberUpdatedState(actionBottomSheetItemLabelPaddingValues)
    }

    // The object is returned directly rather than wrapped in State, like headerStyles and
    // deleteActionIcon below.
    @Composable
    override fun listItemObjectCellStyles(): FioriObjectCellStyles {
        return listItemObjectCellStyles
    }

    @Composable
    override fun headerStyles(): FioriHeaderStyles {
        return headerStyles
    }

    // The limit is passed through as given, and this getter applies no bound or default.
    @Composable
    override fun maxAttachmentsNumber(): State<Int> {
        return rememberUpdatedState(maxAttachmentsNumber)
    }

    @Composable
    override fun bottomSheetBottomPadding(): State<Dp> {
        return rememberUpdatedState(bottomSheetBottomPadding)
    }

    @Composable
    override fun headerHeight(): State<Dp> {
        return rememberUpdatedState(headerHeight)
    }

    @Composable
    override fun deleteActionIcon(): FioriIcon {
        return deleteActionIcon
    }

    @Composable
    override fun visibleHandelButtonPadding(): State<PaddingValues> {
        return rememberUpdatedState(visibleHandelButtonPaddingValues)
    }

    @Composable
    override fun enableAddButton(): State<Boolean> {
        return rememberUpdatedState(enableAddButton)
    }

    @Composable
    override fun gridItemSecondaryInfoMaxLines(): State<Int> {
        return rememberUpdatedState(gridItemSecondaryInfoMaxLines)
    }

    @Composable
    override fun gridItemTertiaryInfoMaxLines(): State<Int> {
        return rememberUpdatedState(gridItemTertiaryInfoMaxLines)
    }
}
