package com.sap.cloud.mobile.fiori.compose.attachment.model

import androidx.annotation.StringRes
import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Subclass of [FioriAttachmentAction] providing a convenience factory for supplying a define set of
 * required parameters for simplified construction.
 */
class FioriAttachmentActionSelectFile(
    icon: FioriIcon = FioriIcon(resId = R.drawable.ic_sap_icon_upload),
    label: String? = null,
    @StringRes labelResId: Int? = R.string.attachment_action_attach_file,
    mimeType: Array<String> = arrayOf("*/*"),
    processor: FioriAttachmentActionProcessor,
    requiredPermissions: List<String> = emptyList(),
    appendDivider: Boolean = false
) : FioriAttachmentAction(icon, label, labelResId, processor, mimeType, requiredPermissions, appendDivider)
