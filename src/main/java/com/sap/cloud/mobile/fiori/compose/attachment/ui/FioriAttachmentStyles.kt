package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderStyles
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles

import kotlin.Pair

interface FioriAttachmentStyles {

    /**
     * Fiori attachment header's height.
     */
    @Composable
    fun headerHeight(): State<Dp>

    /**
     * Fiori attachment header's styles.
     */
    @Composable
    fun headerStyles(): FioriHeaderStyles

    /**
     * Fiori attachment header buttons styles.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not Used"))
    @Composable
    fun headerButtonStyles(): FioriTextButtonStyles

    /**
     * Fiori attachment header's row height.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun headerRowHeight(): State<Dp>

    /**
     * Fiori attachment header's row paddings.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun headerRowPaddings(): State<PaddingValues>

    /**
     * Fiori attachment styles definition for action menu.
     * menu items height.
     */
    @Composable
    fun actionMenuItemHeight(): State<Dp>

    /**
     * Fiori attachment styles definition for action menu.
     * menu items paddings.
     */
    @Composable
    fun actionMenuItemPaddings(): State<PaddingValues>

    /**
     * Fiori attachment styles definition for action menu.
     * menu items icons size.
     */
    @Composable
    fun actionMenuItemIconSize(): State<DpSize>

    /**
     * Fiori attachment styles definition for action menu.
     * menu items icon label paddings.
     */
    @Composable
    fun actionMenuItemLabelPaddings(): State<PaddingValues>

    /**
     * Fiori attachment styles definition for action menu.
     * menu divider item height.
     */
    @Composable
    fun actionMenuDividerItemHeight(): State<Dp>

    /**
     * Fiori attachment styles definition for action menu.
     * menu divider thickness.
     */
    @Composable
    fun actionMenuDividerThickness(): State<Dp>

    /**
     * Fiori attachment styles definition for action menu.
     * Contextual menu offset.
     */
    @Composable
    fun actionMenuOffset(): State<DpOffset>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet items height.
     */
    @Composable
    fun actionBottomSheetItemHeight(): State<Dp>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet items paddings.
     */
    @Composable
    fun actionBottomSheetItemPaddings(): State<PaddingValues>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet items icons size.
     */
    @Composable
    fun actionBottomSheetItemIconSize(): State<DpSize>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet items icon label paddings.
     */
    @Composable
    fun actionBottomSheetItemLabelPaddings(): State<PaddingValues>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet divider item height.
     */
    @Composable
    fun actionBottomSheetDividerItemHeight(): State<Dp>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet divider thickness.
     */
    @Composable
    fun actionBottomSheetDividerThickness(): State<Dp>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet header paddings
     */
    @Composable
    fun actionBottomSheetHeaderRowPaddings(): State<PaddingValues>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet header height
     */
    @Composable
    fun actionBottomSheetHeaderRowHeight(): State<Dp>

    /**
     * Fiori attachment styles definition for action bottom sheet.
     * Bottom sheet container paddings
     */
    @Composable
    fun actionBottomSheetContainerPaddings(): State<PaddingValues>

    /**
     * Fiori attachment grid container paddings.
     */
    @Composable
    fun gridContainerPaddings(): State<PaddingValues>

    /**
     * Fiori attachment items grid columns.
     */
    @Composable
    fun attachmentItemsGridColumn(): State<Int>

    /**
     * Fiori attachment grid item vertical and horizontal spaces.
     */
    @Composable
    fun gridItemsSpaces(): State<Pair<Dp, Dp>>

    /**
     * Fiori attachment grid item thumbnail label space.
     */
    @Composable
    fun gridItemThumbnailLabelSpace(): State<Dp>

    /**
     * Fiori attachment grid item thumbnail selection border shape.
     */
    @Composable
    fun gridItemThumbnailBorderShape(selected: Boolean): State<Shape>

    /**
     * Fiori attachment grid item max width.
     */
    @Composable
    fun gridItemMaxWidth(): State<Dp>

    /**
     * Fiori attachment grid item inner paddings.
     */
    @Composable
    fun gridItemInnerPaddings(): State<PaddingValues>

    /**
     * Fiori attachment grid item secondary label max lines.
     */
    @Composable
    fun gridItemSecondaryInfoMaxLines(): State<Int>

    /**
     * Fiori attachment grid item tertiary label max lines.
     */
    @Composable
    fun gridItemTertiaryInfoMaxLines(): State<Int>

    /**
     * Fiori attachment grid item thumbnail border.
     */
    @Composable
    fun gridItemThumbnailBorder(selected: Boolean): State<BorderStroke>

    /**
     * Fiori attachment items container paddings.
     */
    @Composable
    fun containerPaddings(): State<PaddingValues>

    /**
     * Fiori attachment row item height.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemRowHeight(): State<Dp>

    /**
     * Fiori attachment row item paddings.
     */
    @Composable
    fun attachmentItemRowPaddings(): State<PaddingValues>

    /**
     * Fiori attachment grid item paddings.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used."))
    @Composable
    fun attachmentItemGridPaddings(): State<PaddingValues>

    /**
     * Fiori attachment grid item height.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemGridHeight(): State<Dp>

    /**
     * Fiori attachment Item thumbnail icon size.
     */
    @Composable
    fun attachmentItemThumbnailIconSize(viewMode: FioriAttachmentViewModeType): State<DpSize>

    /**
     * Fiori attachment item thumbnail shape.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemThumbnailShape(): State<Shape>

    /**
     * Fiori attachment item thumbnail size.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemThumbnailSize(): State<DpSize>

    /**
     * Fiori attachment item thumbnail border.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemThumbnailBorder(): State<BorderStroke>

    /**
     * Fiori attachment item grid shape.
     */
    @Composable
    fun attachmentItemGridShape(): State<Shape>

    /**
     * Fiori attachment item grid border.
     */
    @Composable
    fun attachmentItemGridBorder(selected: Boolean): State<BorderStroke>

    /**
     * Fiori attachment row item border.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemRowBorder(selected: Boolean): State<BorderStroke>

    /**
     * Fiori attachment row switcher icon size.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun switcherIconSize(): State<DpSize>

    /**
     * Fiori attachment row switcher icon touch size.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun switcherIconTouchSize(): State<DpSize>

    /**
     * Fiori attachment layout delete action icon size.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun deleteActionIconSize(): State<DpSize>

    /**
     * Fiori attachment delete action icon touch size
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun deleteActionIconTouchSize(): State<DpSize>

    /**
     * Fiori attachment layout delete action icon border.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun deleteActionIconBorder(enabled: Boolean): State<BorderStroke>

    /**
     * Fiori attachment item label paddings.
     */
    @Deprecated("Deprecated", replaceWith = ReplaceWith("Not used"))
    @Composable
    fun attachmentItemLabelPaddings(): State<PaddingValues>


    /**
     * Fiori attachment handle button's padding.
     */
    @Composable
    fun visibleHandelButtonPadding(): State<PaddingValues>

    /**
     * Fiori attachment bottom sheet bottom padding.
     */
    @Composable
    fun bottomSheetBottomPadding(): State<Dp>

    /**
     * Fiori attachment object cell styles.
     */
    @Composable
    fun listItemObjectCellStyles(): FioriObjectCellStyles

    /**
     * Fiori attachment delete action icon
     */
    @Composable
    fun deleteActionIcon(): FioriIcon

    /**
     * Fiori attachment add button enable state
     */
    @Composable
    fun enableAddButton(): State<Boolean>

    /**
     * Fiori attachment max attachments count
     */
    @Composable
    fun maxAttachmentsNumber(): State<Int>

}
