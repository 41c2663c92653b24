package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

/**
 * Class responsible of holding the action of a long click on an attachment item,
 * the callback is only run if it is not null.
 */
internal class AttachmentItemLongClickAction(
    private val onAttachmentItemLongClick: ((Int, FioriAttachmentItem) -> Unit)?,
    private val event: FioriAttachmentItemEvent
) {
    /**
     * This is the entry point of this instance, calling this function will invoke
     * the [onAttachmentItemLongClick] if it is not null.
     */
    fun run() {
        // With a null callback nothing happens; otherwise the event's position and item are passed
        // on unchanged.
        onAttachmentItemLongClick?.invoke(event.position, event.attachmentItem)
    }
}
