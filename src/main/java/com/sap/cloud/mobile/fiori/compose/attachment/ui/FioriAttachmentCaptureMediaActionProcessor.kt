package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction

/**
 * This is an action processor base class for capture video and capture photo.
 * @param launcher activity result launcher for capture photo and capture video
 * @param assistant photo and video temp file assistant
 * @param operator action operator to give opportunity for preparation before the launch of system photo capture
 * @param uri uri provider for saving captured photo or video. It should provide uri of valid source of the file, or content no need to persist
 * @param resultHandler result handler after interacting with the launched activity of photo capture/video capture.
 */
@Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use the class FioriAttachmentCaptureVideoActionProcessor or FioriAttachmentCapturePictureActionProcessor"
)
/**
 * The primary constructor is private, so instances come only from the two constructors below. One
 * sets launcher and assistant with no operator; the other sets operator and uri and leaves
 * launcher and assistant null.
 */
open class FioriAttachmentCaptureMediaActionProcessor private constructor(
        private val launcher: ManagedActivityResultLauncher<Uri?, Boolean>? = null,
        private val assistant: FioriAttachmentCaptureMediaFileAssistant? = null,
        operator: (@Composable (action: FioriAttachmentAction, onEnd: () -> Unit) -> Unit)? = null,
        var uri: @Composable () -> Uri?,
        resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
) : FioriAttachmentActionProcessor(resultHandler, operator) {
    /**
     * This form takes no uri provider, so it passes one that always returns Uri.EMPTY.
     */
    @Deprecated(message = "Deprecated")
    constructor(
            launcher: ManagedActivityResultLauncher<Uri?, Boolean>? = null,
            assistant: FioriAttachmentCaptureMediaFileAssistant,
            resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
    ) : this(launcher, assistant, null, { Uri.EMPTY }, resultHandler)

    /**
     * The picture and video subclasses delegate here, so launcher and assistant are always null
     * for them.
     */
    constructor(
            uri: @Composable () -> Uri?,
            operator: (@Composable (action: FioriAttachmentAction, onEnd: () -> Unit) -> Unit)? = null,
            resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()) :
            this(null, null, operator, uri, resultHandler)

    override fun runAction(context: Context, action: FioriAttachmentAction) {
    }
}
