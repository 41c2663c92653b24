/*
 * Draws one row of a lazy attachment list. Its invoke operator runs as an extension on
 * LazyItemScope with an index, reads items[index] and passes it to ListAttachmentRow. Along with
 * it go the editable flag, the item-action callback, the custom row content slot and the colour,
 * style and text-style sets. An index outside items throws before any row is drawn.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

internal class ListLayoutItemContent(
    private val items: List<FioriAttachmentItem>,
    private val editable: Boolean,
    private val onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    private val itemContent: @Composable (
        index: Int,
        attachment: FioriAttachmentItem,
        onNotify: ((FioriAttachmentItemEvent) -> Unit),
        editable: Boolean,
        defaultData: FioriAvatarData
    ) -> Unit,
    private val colors: FioriAttachmentColors,
    private val styles: FioriAttachmentStyles,
    private val textStyles: FioriAttachmentTextStyles
) {
    @Composable
    operator fun  LazyItemScope.invoke(index: Int) {
        ListAttachmentRow(
            index,
            items[index],
            editable,
            onAttachmentItemAction,
            itemContent,
            colors,
            styles,
            textStyles
        )
    }
}
