package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction

/**
 * Processor that launches the launcher with the action's MIME types to select one item.
 * @param launcher The launcher used to launch the action to get the URI of the selected content.
 * @param resultHandler The result handler to process the callback result.
 */
@Deprecated(
    "deprecated",
    ReplaceWith(
        "FioriAttachmentActionProcessor"
    )
)
class FioriAttachmentSelectSingleFileActionProcessor(
    private val launcher: ManagedActivityResultLauncher<Array<String>, Uri>,
    resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
) : FioriAttachmentActionProcessor(
    resultHandler
) {
    override fun runAction(context: Context, action: FioriAttachmentAction) {
        // Same input as the multi-file processor. Only the launcher's result type differs, a
        // single Uri.
        launcher.launch(action.mimeType)
    }
}
