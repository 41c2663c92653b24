/*
 * Bundles what a lazy grid needs to draw one attachment cell: layout info, the attachment list,
 * the item-action callback, a custom content slot and the colour, style and text-style sets. Its
 * invoke operator runs as an extension on LazyGridItemScope, so a grid's item block can call it
 * with just an index.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

/**
 * Shows the attachment cell at the given index in a lazy grid.
 */
internal class GridLayoutAttachmentItem(
    private val layoutInfo: AttachmentGridLayoutInfo,
    private val attachments: List<FioriAttachmentItem>,
    private val onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    private val itemContent: @Composable (
        index: Int,
        attachment: FioriAttachmentItem,
        onNotify: ((FioriAttachmentItemEvent) -> Unit),
        defaultData: FioriAvatarData?
    ) -> Unit,
    private val colors: FioriAttachmentColors,
    private val styles: FioriAttachmentStyles,
    private val textStyles: FioriAttachmentTextStyles
) {

    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // The whole list is passed along with the index, unlike ListLayoutItemContent, which hands
        // over items[index], so no index is read or checked here.
        GridAttachmentCell(
            index,
            layoutInfo,
            attachments,
            onAttachmentItemAction,
            itemContent,
            colors,
            styles,
            textStyles
        )
    }

}
