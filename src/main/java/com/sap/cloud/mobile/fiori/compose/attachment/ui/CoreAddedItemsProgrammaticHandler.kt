/*
 * Passes added attachment items to a callback, then clears the programmatic-action flag and sets
 * the action index to -1.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal class CoreAddedItemsProgrammaticHandler(
    private val onAttachmentItemAddedEvent: (List<FioriAttachmentItem>) -> Unit,
    private val invokedActionIndex: MutableIntState,
    private val needRunProgrammaticAction: MutableState<Boolean>,
) : (List<FioriAttachmentItem>) -> Unit {

    override fun invoke(results: List<FioriAttachmentItem>) {
        onAttachmentItemAddedEvent(results)
        // Both resets follow the callback, which still sees the old flag and index; an empty list
        // resets them too.
        needRunProgrammaticAction.value = false
        invokedActionIndex.intValue = -1
    }
}
