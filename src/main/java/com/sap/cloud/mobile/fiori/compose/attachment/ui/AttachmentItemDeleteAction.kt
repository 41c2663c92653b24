package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

/**
 * Class responsible of holding the action of a deleting an attachment item,
 * the callback is only run if it is not null.
 */
internal class AttachmentItemDeleteAction(
    private val onAttachmentItemDelete: ((Int, FioriAttachmentItem) -> Unit)?,
    private val event: FioriAttachmentItemEvent
) {
    /**
     * This is the entry point of this instance, calling this function will invoke
     * the [onAttachmentItemDelete] if it is not null.
     */
    fun run() {
        // With a null callback nothing happens; otherwise the event's position and item are passed
        // on unchanged.
        onAttachmentItemDelete?.invoke(event.position, event.attachmentItem)
    }
}
