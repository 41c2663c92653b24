/*
 * Copies a plain attachment list into a Compose SnapshotStateList, whose edits trigger
 * recomposition while the source list stays unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal object MutableFioriAttachmentItemList {
    operator fun invoke(list: List<FioriAttachmentItem>):  SnapshotStateList<FioriAttachmentItem> {
        return list.toMutableStateList()
    }

}
