package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItemAnnotationInfo
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellStatusData
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCell
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// A single attachment row of the list layout. Uses a custom item content when given,
// otherwise renders the attachment as an object cell.
@Composable
internal fun ListAttachmentRow(index: Int, attachmentItem: FioriAttachmentItem, editable: Boolean, onAttachmentItemAction: (event: FioriAttachmentItemEvent) -> Unit, itemContent: (@Composable (index: Int, attachmentItem: FioriAttachmentItem, onAttachmentItemAction: (event: FioriAttachmentItemEvent) -> Unit, editable: Boolean, thumbnailAvatarData: FioriAvatarData) -> Unit)? = null, colors: FioriAttachmentColors, styles: FioriAttachmentStyles, textStyles: FioriAttachmentTextStyles) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    var clicked: Boolean by remember { mutableStateOf(false) }
    val modifier: Modifier = Modifier.fillMaxWidth()
    val paddingValues: PaddingValues = styles.attachmentItemRowPaddings().value
    Row(
        modifier = modifier.padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The thumbnail is computed once in list mode and handed to both the custom item content
        // and the default object cell, so both show the same avatar.
        val runtimeData: FioriAvatarData = getAttachmentItemThumbnailAvatarData(FioriAttachmentViewModeType.LIST, attachmentItem, colors, styles)
        if (itemContent != null) {
            itemContent(index, attachmentItem, onAttachmentItemAction, editable, runtimeData)
        } else {
            val builder: FioriObjectCellData.Builder = FioriObjectCellData.Builder()
                .setDisplayReadIndicator(mutableStateOf(false))
            val listItemThumbnailBackgroundColor: Color = colors.listItemThumbnailBackgroundColor().value
            builder.setAvatar(FioriAvatarConstruct(avatarList = listOf(runtimeData), backgroundColor = listItemThumbnailBackgroundColor)).setHeadline(attachmentItem.primaryInfo).setDisplayProcess(attachmentItem.displayLoadingIndicatorState)
            var subheadlineSet = false
            val annotatedSecondaryInfo: FioriAttachmentItemAnnotationInfo? = attachmentItem.annotatedSecondaryInfo
            if (annotatedSecondaryInfo != null) {
                val bld: FioriObjectCellData.Builder?
                if (!editable && (annotatedSecondaryInfo.displayOnlyInEditMode || !annotatedSecondaryInfo.displayInViewListLayout)) {
                    bld = attachmentItem.secondaryInfo?.let {
                        builder.setSubheadline(it)
                    }
                } else {
                    bld = builder.setAnnotatedSubheadline(mutableStateOf(annotatedSecondaryInfo.annotatedString))
                }
                // This is false only when the hidden branch ran and secondaryInfo is null, so the
                // fallback below also sets nothing and the cell has no subheadline.
                subheadlineSet = bld != null
            }
            // Also covers items without annotated info, where plain secondaryInfo is the only
            // subheadline source.
            if (!subheadlineSet) {
                attachmentItem.secondaryInfo?.let {
                    builder.setSubheadline(it)
                }
            }
            // A null or empty tertiary text adds no status, rather than an empty status entry.
            if (!attachmentItem.tertiaryInfo.isNullOrEmpty()) {
                builder.setStatus(FioriObjectCellStatusData(attachmentItem.tertiaryInfo, isIcon = false))
            }
            // The delete action exists only in editable mode, and its event carries the row index
            // with the item.
            if (editable) {
                // A per-item delete icon overrides the style's default icon.
                val deleteIcon: FioriIcon = if (attachmentItem.deleteIcon != null) attachmentItem.deleteIcon!! else styles.deleteActionIcon()
                builder.setAction(Action(deleteIcon, { onAttachmentItemAction.invoke(FioriAttachmentItemEvent(FioriAttachmentItemEventType.DELETE, index, attachmentItem)) },
                    attachmentItem.enableDeleteActionState))
            }
            val build: FioriObjectCellData = builder.build()
            val listItemObjectCellColors: FioriObjectCellColors = colors.listItemObjectCellColors()
            val listItemObjectCellStyles: FioriObjectCellStyles = styles.listItemObjectCellStyles()
            val listItemObjectCellTextStyles: FioriObjectCellTextStyles = textStyles.listItemObjectCellTextStyles()
            FioriObjectCell(
                data = build,
                onClick = {
                    // Ignore repeated clicks until the reset coroutine has run
                    if (!clicked) {
                        // The flag is set before the action runs, so a click raised while the
                        // action is handled is also dropped.
                        clicked = true
                        onAttachmentItemAction.invoke(FioriAttachmentItemEvent(FioriAttachmentItemEventType.CLICK, index, attachmentItem))
                        coroutineScope.launch {
                            clicked = false
                        }
                    }
                },
                onLongClick = { onAttachmentItemAction.invoke(FioriAttachmentItemEvent(FioriAttachmentItemEventType.LONG_CLICK, index, attachmentItem)) },
                colors = listItemObjectCellColors,
                textStyles = listItemObjectCellTextStyles,
                styles = listItemObjectCellStyles
            )
        }
    }
}
