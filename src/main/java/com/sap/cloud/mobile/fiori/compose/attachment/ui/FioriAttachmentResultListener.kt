package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

/**
 * Interface to process the received attachments.
 */
@Deprecated("Use the lambda expression hold by FioriAttachmentActionResultHandler with method 'setObserver'")
interface FioriAttachmentResultListener {
    /**
     * This method receives the selected attachments.
     * @param attachments FioriAttachmentItems
     */
    @Deprecated("Deprecated")
    fun onAttach(attachments: List<FioriAttachmentItem>)
}
