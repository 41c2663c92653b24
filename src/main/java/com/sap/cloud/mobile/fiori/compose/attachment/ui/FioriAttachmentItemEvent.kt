package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

/**
 * @param type the event type to identify the event is triggered by which component (Interactive component, such as, button, dropdown; Non-interactive component, such as, image, text)
 * @param position the item position sequence in the list
 * @param attachmentItem holds all attachment data
 */
data class FioriAttachmentItemEvent(val type: FioriAttachmentItemEventType, val position: Int, val attachmentItem: FioriAttachmentItem)
