/*
 * Gives the content type for a list index: reading items throws when the index is out of range,
 * and otherwise null is returned.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class ListLayoutContentTypeLookup(
    private val items: List<FioriAttachmentItem>
) {
    operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
