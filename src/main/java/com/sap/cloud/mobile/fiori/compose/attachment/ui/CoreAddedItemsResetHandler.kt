/*
 * Passes added attachment items to a callback, then clears the programmatic-action flag, leaving
 * any action index as it is.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class CoreAddedItemsResetHandler(
    private val onAttachmentItemAddedEvent: (List<FioriAttachmentItem>) -> Unit,
    private val needRunProgrammaticAction: MutableState<Boolean>,
) : (List<FioriAttachmentItem>) -> Unit {

    override fun invoke(results: List<FioriAttachmentItem>) {
        onAttachmentItemAddedEvent(results)
        // Cleared after the callback returns, even when the list is empty.
        needRunProgrammaticAction.value = false
    }
}
