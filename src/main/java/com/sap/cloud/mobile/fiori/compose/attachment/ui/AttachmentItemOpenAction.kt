package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.ActivityNotFoundException
import android.content.Context

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

/**
 * Class responsible of holding the action that's intended to open an attachment document
 * whenever the item that holds this action is pressed.
 */
internal class AttachmentItemOpenAction(
    private val onAttachmentItemClick: ((Int, FioriAttachmentItem) -> Boolean)?,
    private val context: Context,
    private val attachments: List<FioriAttachmentItem>,
    private val event: FioriAttachmentItemEvent,
    private val failedOpening: MutableState<Boolean>
) {
    /**
     * This is the entry point of this instance, calling this function will invoke
     * the [onAttachmentItemClick] if it is not null. If it returns `true`, or there is no callback,
     * the document is opened; if no activity is found for it, the `failedOpening` state is set to `true`.
     */
    fun run() {
        // No callback means the document opens; a callback returning false stops it from opening.
        val shouldOpen = onAttachmentItemClick?.invoke(event.position, event.attachmentItem) ?: true
        if (shouldOpen) {
            try {
                // The item is looked up by position in attachments rather than taken from the
                // event, so the position must be in range.
                openDocument(context, attachments[event.position])
            } catch (e: ActivityNotFoundException) {
                failedOpening.value = true
            }
        }
    }
}
