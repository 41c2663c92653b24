package com.sap.cloud.mobile.fiori.compose.labels.model

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors

/**
 * Data class defining the data for a label item.
 *
 * @property label The string to be displayed as the label.
 * @property iconType The type of icon that will be used in the label component.
 * @property icon The icon to be used for the label.
 * @property thumbnail The image to be used for the label.
 * @property avatar The avatar data to be used for the label.
 * @property color The color of the icon, image, or label for this instance of FioriLabel.
 * @property isIconAtStart For FioriLabel (only) Defines whether to place the leading icon on the trailing edge
 *                         of the label text.
 *
 *                         For FioriStatusInfoLabel true places the icon at the start of the label, and false places the icon
 *                         at the end of the label.
 * @throws IllegalArgumentException If the label string is null or empty and icon, thumbnail and avatar are all null.
 */
data class FioriLabelItemData(
    val label: String? = null,
    val iconType: FioriLabelIconType = FioriLabelIconType.ICON,
    val icon: FioriIcon? = null,
    val thumbnail: FioriImageThumbnail? = null,
    val avatar: FioriAvatarData? = null,
    val color: FioriSemanticColors? = null,
    val isIconAtStart: Boolean = true
) {
    /**
     * Construction fails only when all four are missing: label text, icon, thumbnail and avatar.
     * iconType is not checked against which of these is set, so AVATAR with only an icon still
     * passes.
     */
    init {
        // An empty string counts as missing, so label = "" with nothing else throws. A blank " "
        // passes, because isNullOrEmpty does not trim.
        val labelStringEmpty = (label.isNullOrEmpty())
        val iconNull = (icon == null)
        val thumbNull = (thumbnail == null)
        val avatarNull = (avatar == null)
        if (labelStringEmpty && iconNull && thumbNull && avatarNull) {
            throw IllegalArgumentException("Both label and icon are null.")
        }
    }
}
