package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemFile
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

/**
 * This class handles the action result callback
 */
open class FioriAttachmentActionResultHandler {

    /**
     * Observers to observe results
     */
    private val resultsObservers: MutableMap<String, (List<FioriAttachmentItem?>) -> Unit> = mutableMapOf()

    /**
     * Set observer for results
     * @param key  identity of observer, if observer already exists, new (K, V) mapping will be ignored.
     * @param observer A function which accepts the list of attachment results.
     */
    fun setObserver(key: String, observer: (List<FioriAttachmentItem?>) -> Unit) {
        // The first observer registered under a key wins; to replace one, remove it first.
        if (!resultsObservers.containsKey(key)) {
            resultsObservers[key] = observer
        }
    }

    /**
     * Remove an observer by key
     * @param key identity of observer
     */
    fun removeObserver(key: String) {
        if (resultsObservers.containsKey(key)) {
            resultsObservers.remove(key)
        }
    }

    /**
     * Deliver the attachment results, which may be empty, to all observers.
     *
     * @param attachmentResults   The attachment results.
     */
    open fun onResultAttach(attachmentResults: List<FioriAttachmentItem?>) {
        // Every observer receives the same list, in the order the keys were first registered.
        resultsObservers.values.forEach {
            it.invoke(attachmentResults)
        }
    }

    /**
     * Convert Uri to FioriAttachmentItem
     *
     * @param results   The Uris to convert
     * @param context   The context which the view attach on.
     */
    open fun onResultAttach(results: List<Uri>, context: Context) {
        val attachmentResults = ArrayList<FioriAttachmentItem?>()
        results.forEach {
            val item = onResultFormat(it, context)
            // A Uri for which onResultFormat returns null is dropped, so this list never holds
            // nulls.
            if (item != null) {
                attachmentResults.add(item)
            }

        }
        // Observers are notified even when no item survives, for example after a cancelled pick.
        onResultAttach(attachmentResults)

    }

    /**
     * The default implementation will parse the file metadata by Uri,
     * if you have demand to customize it, just customize and override it
     *
     * @param uri   A Uri which is generate by ActivityResultContract and other instance such as Action Processor.
     * @param context   The context which the view attach on.
     * @return the attachment item, or null to leave the Uri out of the results
     */
    open fun onResultFormat(uri: Uri, context: Context): FioriAttachmentItem? {
        val file = DefaultFioriAttachmentItemFile(uri)
        // Metadata is parsed before the file is wrapped, so the returned item already carries it.
        file.parse(context)
        return FioriAttachmentItem(file = file)
    }
}
