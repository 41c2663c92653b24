package com.sap.cloud.mobile.fiori.compose.attachment.model

import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * [FioriAttachmentProgrammaticAction] is based on [FioriAttachmentAction] with an empty icon and accepts all mime types.
 * Use [processor] to add programmatically your own action to [FioriAttachment]
 */
class FioriAttachmentProgrammaticAction(
    processor: FioriAttachmentActionProcessor,
    requiredPermissions: List<String> = emptyList()
) : FioriAttachmentAction(FioriIcon(0), mimeType = arrayOf("*/*"), processor = processor, requiredPermissions = requiredPermissions)
