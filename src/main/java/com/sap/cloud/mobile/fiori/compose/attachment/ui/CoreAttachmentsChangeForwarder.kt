/*
 * Wraps an attachments-change callback as a function object and hands each list to it unchanged,
 * as the same reference.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class CoreAttachmentsChangeForwarder(
    private val onAttachmentsChange: (List<FioriAttachmentItem>) -> Unit,
) : (List<FioriAttachmentItem>) -> Unit {

    override fun invoke(list: List<FioriAttachmentItem>) {
        onAttachmentsChange(list)
    }
}
