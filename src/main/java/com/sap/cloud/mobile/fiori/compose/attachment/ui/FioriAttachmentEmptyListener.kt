/*
 * A shared no-op listener for attachment lists; every list, empty or not, is ignored.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal object FioriAttachmentEmptyListener : (List<FioriAttachmentItem>) -> Unit {

    override fun invoke(it: List<FioriAttachmentItem>) {
    }
}
