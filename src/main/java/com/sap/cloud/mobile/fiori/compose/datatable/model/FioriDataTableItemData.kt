package com.sap.cloud.mobile.fiori.compose.datatable.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors

/**
 * @param label Sets the text to be displayed in the cell.
 * @param iconType The type of image. Defaults to [FioriDataTableIconType.ICON].
 * @param icon Icon to be displayed for the item.
 * @param thumbnail thumbnail to be displayed for the item.
 * @param color FioriSemanticColors color which will be applied to the label and icon of the item.
 * @param isIconAtStart Set the position of icon. If true, the icon will be to the left of the text. Default is true.
 */
data class FioriDataTableItemData(
    val label: String? = null,
    val iconType: FioriDataTableIconType = FioriDataTableIconType.ICON,
    val icon: FioriIcon? = null,
    val thumbnail: FioriImageThumbnail? = null,
    val color: FioriSemanticColors? = null,
    val isIconAtStart: Boolean = true
) {
    /**
     * An item must show something: a non-empty label, an icon or a thumbnail. An empty label
     * counts as none. Otherwise construction, copy() included, throws IllegalArgumentException,
     * even if iconType names the missing field.
     */
    init {
        if (label.isNullOrEmpty() && icon == null && thumbnail == null) {
            throw java.lang.IllegalArgumentException("Both label and icon are null.")
        }
    }
}
