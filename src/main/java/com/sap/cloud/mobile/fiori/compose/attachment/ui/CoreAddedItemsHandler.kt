/*
 * Forwards newly added attachment items to a callback, then sets the shared action index to -1.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableIntState

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class CoreAddedItemsHandler(
    private val onAttachmentItemAddedEvent: (List<FioriAttachmentItem>) -> Unit,
    private val invokedActionIndex: MutableIntState,
) : (List<FioriAttachmentItem>) -> Unit {

    override fun invoke(it: List<FioriAttachmentItem>) {
        onAttachmentItemAddedEvent(it)
        // Set after the callback returns, so the callback still reads the previous index.
        invokedActionIndex.intValue = -1
    }
}
