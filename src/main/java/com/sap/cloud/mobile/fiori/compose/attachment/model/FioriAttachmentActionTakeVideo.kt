package com.sap.cloud.mobile.fiori.compose.attachment.model

import android.Manifest.permission
import android.os.Build
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentCaptureVideoActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * The default supported action to take a video
 */
class FioriAttachmentActionTakeVideo(
    icon: FioriIcon = FioriIcon(R.drawable.ic_sap_icon_video_call),
    label: String? = null,
    labelResId: Int? = R.string.attachment_action_capture_video,
    mimeType: Array<String> = arrayOf("video/*"),
    processor: FioriAttachmentCaptureVideoActionProcessor,
    /**
     * List of permission required by the action handler.
     * Below API 33 the storage write permission is requested as well.
     */
    requiredPermissions: List<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
        permission.CAMERA,
        permission.WRITE_EXTERNAL_STORAGE
    ) else listOf(permission.CAMERA),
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
