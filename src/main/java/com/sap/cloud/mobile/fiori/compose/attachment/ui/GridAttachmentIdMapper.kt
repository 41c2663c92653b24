/*
 * Maps a position to the id of the attachment at that index in the captured list.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class GridAttachmentIdMapper(
    private val attachments: List<FioriAttachmentItem>,
) : (Int) -> Any? {

    /**
     * The index must lie in 0 until attachments.size.
     */
    override fun invoke(i: Int): Any? {
        return attachments[i].id
    }
}
