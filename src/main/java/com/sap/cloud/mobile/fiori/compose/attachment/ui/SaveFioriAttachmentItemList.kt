/*
 * Turns a snapshot attachment list into a plain List for a Compose Saver, first checking that the
 * saver scope can store the first item.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal object SaveFioriAttachmentItemList {
    operator fun invoke(saverScope: SaverScope, list: SnapshotStateList<FioriAttachmentItem>): List<FioriAttachmentItem> {
        if(list.isNotEmpty()) {
            val item: FioriAttachmentItem = list.first() // Only the first element is checked for saveability
            // A failing check throws IllegalStateException naming the item's class, while an empty
            // list skips the check and is saved as an empty list.
            check(saverScope.canBeSaved(item)) {
                "${item::class} cannot be saved. By default only types which can be stored in the Bundle class " +
                        "can be saved."
            }
        }
        return list.toList()

    }

}
