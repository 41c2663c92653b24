/*
 * Defines an attachment action for capturing a new photo, forwarding defaults to
 * FioriAttachmentAction. Its processor is typed as FioriAttachmentCapturePictureActionProcessor,
 * so a general processor cannot be passed here.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.model

import android.Manifest.permission
import android.os.Build
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentCapturePictureActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * The permission default is computed only when the caller omits the argument, and a supplied list
 * replaces it entirely. For example, SDK_INT 32 yields two permissions, while 33 or higher yields
 * CAMERA alone.
 */
class FioriAttachmentActionTakePicture(
    icon: FioriIcon = FioriIcon(R.drawable.ic_photo_camera_black_24dp),
    label: String? = null,
    labelResId: Int? = R.string.attachment_action_take_picture,
    mimeType: Array<String> = arrayOf("image/*"),
    processor: FioriAttachmentCapturePictureActionProcessor,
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
