package com.sap.cloud.mobile.fiori.compose.attachment.model

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Arguments after the named ones are positional, so the base constructor must take processor,
 * mimeType, requiredPermissions and appendDivider in that order, unlike this constructor.
 */
class FioriAttachmentActionSelectPicture(
    icon: FioriIcon = FioriIcon(R.drawable.ic_insert_photo_black_24dp),
    label: String? = null,
    labelResId: Int? = R.string.attachment_action_gallery,
    mimeType: Array<String> = arrayOf("image/*"),
    processor: FioriAttachmentActionProcessor,
    requiredPermissions: List<String> = listOf(),
    appendDivider: Boolean = false
) : FioriAttachmentAction(
    icon = icon,
    label = label,
    labelResId = labelResId,
    processor,
    mimeType,
    requiredPermissions,
    appendDivider
)
