package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape

@Composable
private fun calculateAttachmentGridLayoutInfo(styles: FioriAttachmentStyles): AttachmentGridLayoutInfo {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val gridItemSpacingX = styles.gridItemsSpaces().value.second

    // Zero or a negative value means the column count is chosen from the maximum item width.
    val customGridItemColumn = styles.attachmentItemsGridColumn().value.toInt()
    var gridItemColumn = 1
    var gridItemWidth = 0.dp

    if (customGridItemColumn > 0) {
        gridItemColumn = customGridItemColumn
        // A positive column count is used as given. Paddings are read as left-to-right, and each
        // item gets an equal share after the gaps, e.g. (360 - 16 - 16 - 8*2) / 3 = 104dp.
        gridItemWidth = (screenWidth - styles.gridContainerPaddings().value.calculateLeftPadding(
            LayoutDirection.Ltr
        )
                - styles.gridContainerPaddings().value.calculateRightPadding(LayoutDirection.Ltr)
                - gridItemSpacingX * (gridItemColumn - 1)) / gridItemColumn
    } else {
        val availableWidth = screenWidth - styles.gridContainerPaddings().value.calculateLeftPadding(
            LayoutDirection.Ltr
        ) - styles.gridContainerPaddings().value.calculateRightPadding(LayoutDirection.Ltr)
        // Try 1 to 20 columns and take the first one whose item width fits the maximum.
        // If none fits, the column count stays 1 and the width of the last try is kept.
        for (column in 1..20) {
            val itemWidth: Dp
            itemWidth = (availableWidth - gridItemSpacingX * (column - 1)) / column
            gridItemWidth = itemWidth

            // Take the smallest column count whose width is within the maximum. With 328dp
            // available, 8dp spacing and a 120dp maximum, widths go 328, 160, 104, so 3 columns
            // are used.
            if (itemWidth <= styles.gridItemMaxWidth().value) {
                gridItemColumn = column
                break
            }
        }
    }

    return AttachmentGridLayoutInfo(gridItemColumn, gridItemWidth)
}

/*
 * Builds the avatar data for the attachment item thumbnail icon.
 *
 * @param type View mode type of the attachment item.
 * @param item Attachment item to display its thumbnail icon.
 * @param colors Attachment colors used in this attachmentComposable.
 * @param styles Attachment styles used in this attachmentComposable.
 * @return FioriAvatarData for the attachment item thumbnail.
*/
@Composable
private fun getAttachmentItemThumbnailAvatarData(
    type: FioriAttachmentViewModeType,
    item: FioriAttachmentItem,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles
): FioriAvatarData {
    val fallbackThumbnail = item.getThumbnail(colors, type)
    val isImageMimeType =
        item.file.mimeType().isNotEmpty() && item.file.mimeType().contains("image")
    val isVideoMimeType =
        item.file.mimeType().isNotEmpty() && item.file.mimeType().contains("video")

    var thumbnail = item.getThumbnail(colors, type)
    // Image and video thumbnails get no background color; other files keep the fallback icon's
    // color.
    val backgroundColor = if (isImageMimeType || isVideoMimeType) null else fallbackThumbnail.color
    val itemThumbnailAvatarShape = FioriAvatarShape.ROUNDEDCORNER
    // Scaled thumbnails use the view mode's icon height; others use the list cell avatar size.
    val itemThumbnailAvatarSize = if (item.thumbnailHandler.isScaledThumbnail(item.file)) {
        styles.attachmentItemThumbnailIconSize(type).value.height
    } else {
        styles.listItemObjectCellStyles().avatarSize()
    }

    return FioriAvatarData(
        image = thumbnail,
        backgroundColor = backgroundColor,
        size = itemThumbnailAvatarSize,
        shape = itemThumbnailAvatarShape
    )
}
