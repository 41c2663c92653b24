@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemThumbnailHandler
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.common.FioriImageResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the attachment item at [index] as one cell of the grid layout, or hands it to [itemContent]
 * when one is given.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GridAttachmentCell(
    index: Int,
    layoutInfo: AttachmentGridLayoutInfo,
    attachments: List<FioriAttachmentItem>,
    onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    itemContent: (@Composable (index: Int, item: FioriAttachmentItem, onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit, FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
    textStyles: FioriAttachmentTextStyles,
) {
    // Precondition: index must lie in 0 until attachments.size, otherwise this throws
    // IndexOutOfBoundsException.
    val attachment = attachments[index]
    val attachmentViewType =FioriAttachmentViewModeType.GRID
    // Computed before the branch because a custom itemContent receives the same thumbnail data as
    // the default cell.
    val attachmentThumbnailImageData = getAttachmentItemThumbnailAvatarData(
        attachmentViewType,
        attachment,
        colors,
        styles
    )

    if (itemContent != null) {
        itemContent(index, attachments[index], onAttachmentItemAction, attachmentThumbnailImageData)
    } else {
        val isCardFocused = remember { mutableStateOf(false) }
        val isCardClicked = remember { mutableStateOf(false) }

        val cardClickedResetScope = rememberCoroutineScope()

        val itemModifier = Modifier
            .fillMaxSize()
            .border(
                border = styles.attachmentItemGridBorder(isCardFocused.value).value,
                shape = styles.attachmentItemGridShape().value
            )
            .then(
                if (isCardFocused.value) {
                    // The shape clip is added only while the card is focused; unfocused, only the
                    // border follows the shape.
                    Modifier.clip(shape = styles.attachmentItemGridShape().value)
                } else Modifier
            )
            .onFocusChanged {
                // This flag drives the outer border, the thumbnail border and shape, and the clip
                // above, so a focus change redraws all of them.
                isCardFocused.value = it.isFocused
            }
        var contentModifier = Modifier
            .padding(paddingValues = styles.gridItemInnerPaddings().value)
            .semantics {
                testTag = "FIORI_ATTACHMENT_GRID_ITEM"
                // Items fill the grid row by row, so with column = 3 the item at index 7 sits at
                // row 2, column 1. layoutInfo.column must be above zero, or the division throws
                // ArithmeticException.
                collectionItemInfo = CollectionItemInfo(
                    rowIndex = index / layoutInfo.column,
                    rowSpan = 0,
                    columnIndex = index.mod(layoutInfo.column),
                    columnSpan = 0
                )

            }
        contentModifier = contentModifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication =
            rememberRipple(
                color = colors.gridItemContentIndicationColor().value
            ),
            enabled = true,
            onLongClick = {
                onAttachmentItemAction.invoke(
                    FioriAttachmentItemEvent(
                        type = FioriAttachmentItemEventType.LONG_CLICK,
                        itemIndex = index,
                        attachmentItem = attachment,
                    )
                )
            },
            onClick = {
                // Further clicks are ignored until the launched reset clears the flag.
                if (!isCardClicked.value) {
                    // Set before the callback runs, so a click arriving while the callback is
                    // still handling this one is already ignored.
                    isCardClicked.value = true
                    onAttachmentItemAction.invoke(
                        FioriAttachmentItemEvent(
                            type = FioriAttachmentItemEventType.CLICK,
                            itemIndex = index,
                            attachmentItem = attachment,
                        )
                    )
                    // The reset runs in the cell's composition scope; if the cell leaves
                    // composition the coroutine is cancelled together with the remembered flag.
                    cardClickedResetScope.launch {
                        // Within these 500 ms every further click on this cell is dropped; long
                        // clicks are not throttled.
                        delay(500)
                        isCardClicked.value = false
                    }
                }
            }
        )


        Box(modifier = itemModifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = contentModifier,
                verticalArrangement = Arrangement.spacedBy(styles.gridItemThumbnailLabelSpace().value),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .border(
                            border = styles.gridItemThumbnailBorder(isCardFocused.value).value,
                            shape = styles.gridItemThumbnailBorderShape(isCardFocused.value).value
                        )
                        .background(
                            color = colors.gridItemThumbnailBackgroundColor().value,
                            shape = styles.gridItemThumbnailBorderShape(isCardFocused.value).value
                        )
                        .fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Precondition: the thumbnail image must be a FioriImageResource, otherwise
                    // the cast throws ClassCastException.
                    val painter = (attachmentThumbnailImageData.image as FioriImageResource).toPainter()
                    val scale: ContentScale = attachmentThumbnailImageData.image.contentScale
                    // An image description that is null or empty falls back to the attachment's
                    // own thumbnail description.
                    val description = attachmentThumbnailImageData.image.contentDescription
                        .takeIf { !it.isNullOrEmpty() } ?: attachment.thumbnailContentDescription
                    // The test tag is the default resource id for the file's MIME type, even when
                    // a different thumbnail is drawn.
                    var imageModifier: Modifier = Modifier
                        .testTag(tag = DefaultFioriAttachmentItemThumbnailHandler.getDefaultResId(attachment.file.mimeType()).toString())
                        .clip(shape = styles.gridItemThumbnailBorderShape(isCardFocused.value).value)
                    // A fixed square size applies only to a scaled thumbnail with a known size;
                    // otherwise the image fills the square box.
                    imageModifier = if (attachment.isScaledThumbnail() && attachmentThumbnailImageData.size != null) {
                        imageModifier.size(
                            width = attachmentThumbnailImageData.size,
                            height = attachmentThumbnailImageData.size
                        )
                    } else {
                        imageModifier.fillMaxSize()
                    }

                    Image(
                        painter = painter,
                        contentDescription = description,
                        modifier = imageModifier,
                        contentScale = scale,
                        colorFilter = attachmentThumbnailImageData.color?.let { color -> ColorFilter.tint(color) }
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = attachment.primaryInfo,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = textStyles.gridItemPrimaryLabelTextStyle().value
                    )
                    // Annotated secondary info is shown only when it is flagged for the grid
                    // layout; otherwise plain secondaryInfo is used, and no line appears when both
                    // are absent.
                    if (attachment.annotatedSecondaryInfo != null && attachment.annotatedSecondaryInfo.displayInViewGridLayout) {
                        Text(
                            text = attachment.annotatedSecondaryInfo.annotatedString,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = styles.gridItemSecondaryInfoMaxLines().value.toInt(),
                            style = textStyles.gridItemSecondaryLabelTextStyle().value
                        )
                    } else {
                        attachment.secondaryInfo?.let { secondaryInfo ->
                            Text(
                                text = secondaryInfo,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = styles.gridItemSecondaryInfoMaxLines().value.toInt(),
                                style = textStyles.gridItemSecondaryLabelTextStyle().value

                            )
                        }
                    }
                    attachment.tertiaryInfo?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = styles.gridItemTertiaryInfoMaxLines().value.toInt(),
                            style = textStyles.gridItemTertiaryLabelTextStyle().value
                        )
                    }
                }
            }
        }
    }
}
