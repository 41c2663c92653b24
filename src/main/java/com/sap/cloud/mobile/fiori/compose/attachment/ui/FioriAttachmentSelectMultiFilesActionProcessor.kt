package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction

/**
 * Processor that launches the launcher with the action's MIME types to select multiple items.
 * @param launcher The launcher used to launch the action to get the URIs of the selected content items.
 * @param resultHandler The result handler to process the callback result.
 */
@Deprecated(
    "deprecated",
    ReplaceWith(
        "FioriAttachmentActionProcessor"
    )
)
class FioriAttachmentSelectMultiFilesActionProcessor(
    private val launcher: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
) : FioriAttachmentActionProcessor(
    resultHandler
) {
    override fun runAction(context: Context, action: FioriAttachmentAction) {
        // action.mimeType is passed as the launcher's array input. The chosen URIs reach the
        // launcher's registered callback, not this method.
        launcher.launch(action.mimeType)
    }

}
