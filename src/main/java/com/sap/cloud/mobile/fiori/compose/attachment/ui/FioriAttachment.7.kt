package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

/**
 * Attachments laid out as a list, either as a scrolling lazy list or as a fixed number of rows.
 *
 * @param attachments attached in the FioriAttachments
 * @param editable show the delete icon and thumbnail click
 * @param verticalScrollable is the attachment list scrollable
 * @param visibleCount number of items to be shown when the list is not scrollable; null shows all items, zero or negative shows none
 * @param onAttachmentItemAction trigger callback event for the attachment item
 * @param position first visible item index and scroll offset, restored on entry and saved when the list leaves the composition
 * @param itemContent apply customized contents to attachment item, default is null
 * @param colors different mode coloring of text, icon and background for FioriAttachment
 * @param styles configuring attachment styles
 * @param textStyles different mode text styles for FioriAttachment
 */
@Composable
private fun ListLayoutAttachment(
    attachments: List<FioriAttachmentItem>,
    editable: Boolean,
    verticalScrollable: Boolean,
    visibleCount: Int?,
    onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    position: MutableState<Pair<Int, Int>>,
    itemContent: (@Composable (Int, FioriAttachmentItem, (FioriAttachmentItemEvent) -> Unit, Boolean, FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
    textStyles: FioriAttachmentTextStyles
) {
    if (verticalScrollable) {
        // The initial index and offset are read only when this state is first remembered. Later
        // changes to position do not move the list.
        val listState = rememberLazyListState(position.value.first, position.value.second)
        // Runs once for the list's lifetime. On leaving the composition it stores the current
        // index and offset back into position, so a later entry resumes the scroll there.
        DisposableEffect(Unit) {
            onDispose {
                position.value = Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth().testTag("FIORI_ATTACHMENT_LIST"),
            state = listState
        ) {
            // Keys are list positions, not item identity, so an item's key changes when items
            // before it are added or removed.
            itemsIndexed(
                items = attachments,
                key = { index, _ -> index }
            ) { index, item ->
                ListAttachmentRow(index, item, editable, onAttachmentItemAction, itemContent, colors, styles, textStyles)
            }
        }
    } else {
        // Zero or negative renders no rows.
        if (visibleCount == null || visibleCount > 0) {
            // Caps the count at the list size: visibleCount 5 with 3 attachments shows indices
            // 0..2, and visibleCount 2 shows 0..1.
            val range = if (visibleCount == null || visibleCount > attachments.size) {
                attachments.indices
            } else {
                0..visibleCount - 1
            }
            range.forEach { index ->
                ListAttachmentRow(index, attachments[index], editable, onAttachmentItemAction, itemContent, colors, styles, textStyles)
            }
        }
    }
}
