package com.sap.cloud.mobile.fiori.compose.attachment.model

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * The default supported action to select a video
 */
class FioriAttachmentActionSelectVideo(
    icon: FioriIcon = FioriIcon(R.drawable.ic_videocam_black_24dp),
    label: String? = null,
    labelResId: Int? = R.string.attachment_action_attach_video,
    mimeType: Array<String> = arrayOf("video/*"),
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
