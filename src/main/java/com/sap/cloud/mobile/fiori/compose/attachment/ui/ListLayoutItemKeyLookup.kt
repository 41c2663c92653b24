/*
 * Adapts a key function of (index, item) to the index-only form a lazy list takes, reading
 * items[index] to supply the item.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class ListLayoutItemKeyLookup(
    private val key: (index: Int, item: FioriAttachmentItem) -> Any,
    private val items: List<FioriAttachmentItem>
) {
    operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
