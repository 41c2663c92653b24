/*
 * Keys each list item by its attachment id alone and ignores the index argument.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem

internal object ListLayoutItemKey {
    operator fun invoke(index: Int, item: FioriAttachmentItem): Any {
        return item.id
    }

}
