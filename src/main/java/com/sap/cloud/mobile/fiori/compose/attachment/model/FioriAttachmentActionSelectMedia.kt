package com.sap.cloud.mobile.fiori.compose.attachment.model

import androidx.annotation.StringRes
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Subclass of [FioriAttachmentAction] providing a convenience factory for supplying a define set of
 * required parameters for simplified construction.
 */
class FioriAttachmentActionSelectMedia(
    icon: FioriIcon =  FioriIcon(resId = R.drawable.ic_format_shapes_24px),
    label: String? = null,
    @StringRes labelResId: Int? = R.string.attachment_action_gallery,
    mimeType: Array<String> = arrayOf("image/*", "video/*", "audio/*"),
    processor: FioriAttachmentActionProcessor,
    requiredPermissions: List<String> = emptyList(),
    appendDivider: Boolean = false
): FioriAttachmentAction(icon, label, labelResId, processor, mimeType, requiredPermissions, appendDivider)
