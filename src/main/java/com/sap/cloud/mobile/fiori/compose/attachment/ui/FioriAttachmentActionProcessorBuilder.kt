package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Private constructor: processors are obtained only through the companion factory functions.
 */
class FioriAttachmentActionProcessorBuilder private constructor() {

    companion object {

        /**
         * Build default action processor to select single file with default UI.
         *
         * @param handler   Result handler, process user actions result in it.
         * @return FioriAttachmentActionProcessor
         */
        @JvmOverloads
        @Composable
        fun buildSelectSingleFileActionProcessor(
            handler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
        ): FioriAttachmentActionProcessor = FioriAttachmentActionProcessor(
            handler,
            defaultFioriAttachmentActionSelectSingleFileOperator
        )

        /**
         * Build default action processor to select multi files with default UI.
         *
         * @param handler   Result handler, process user actions result in it.
         * @return FioriAttachmentActionProcessor
         */
        @JvmOverloads
        @Composable
        fun buildSelectMultiFilesActionProcessor(
            handler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
        ): FioriAttachmentActionProcessor = FioriAttachmentActionProcessor(
            handler,
            defaultFioriAttachmentActionSelectMultiFilesOperator
        )

        /**
         * Build default action processor to capture picture with default UI.
         *
         * Please find your captured picture by FioriAttachmentActionProcessor.getUri() after use your
         * FioriAttachmentActionResultHandler.onResultAttach(List<Uri>, Context) method to process
         * action result.
         *
         * The default implementation of FioriAttachmentActionResultHandler.onResultFormat(Uri, Context)
         * will parse the file metadata by Uri, if you have demand to customize it,
         * just customize and override it
         *
         * @param uri     A composable function providing the Uri of the file which stores the picture, it
         *                should be compatible with setting: "authorities" in AndroidManifest.xml and
         *                providers xml/file_paths.xml.
         * @param handler   Result handler, process user actions result in it.
         * @return com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentCapturePictureActionProcessor
         */
        @JvmOverloads
        @Composable
        fun buildCapturePictureActionProcessor(
            uri: @Composable () -> Uri,
            handler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
        ): FioriAttachmentCapturePictureActionProcessor = FioriAttachmentCapturePictureActionProcessor(
            defaultFioriAttachmentActionCapturePictureOperator,
            uri, handler
        )

        /**
         * Build default action processor to capture video with default UI.
         *
         * Please find your captured video by FioriAttachmentActionProcessor.getUri() after use your
         * FioriAttachmentActionResultHandler.onResultAttach(List<Uri>, Context) method to process
         * action result.
         *
         * The default implementation of FioriAttachmentActionResultHandler.onResultFormat(Uri, Context)
         * will parse the file metadata by Uri, if you have demand to customize it,
         * just customize and override it
         *
         * @param uri     A composable function providing the Uri of the file which stores the video, it
         *                should be compatible with setting: "authorities" in AndroidManifest.xml and
         *                providers xml/file_paths.xml.
         * @param handler   Result handler, process user actions result in it.
         * @return com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentCaptureVideoActionProcessor
         */
        @JvmOverloads
        @Composable
        fun buildCaptureVideoActionProcessor(
            uri: @Composable () -> Uri,
            handler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
        ): FioriAttachmentCaptureVideoActionProcessor = FioriAttachmentCaptureVideoActionProcessor(
            defaultFioriAttachmentActionCaptureVideoOperator,
            uri, handler
        )

        /**
         * Build action processor to capture a picture or a video into a temporary file.
         * It's recommended to use buildCapturePictureActionProcessor or
         * buildCaptureVideoActionProcessor instead.
         *
         * @param isCaptureVideo Indicate return takes a picture or video, false by default.
         * @param authority      The file provider supports mapping Uri's of the form content://${authority}/,
         * @param handler Result handler which processes activity result.
         * @return com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentActionProcessor
         */
        @Deprecated(
            message = "Deprecated",
            replaceWith = ReplaceWith(
                expression = "FioriAttachmentActionProcessorBuilder.buildCaptureVideoActionProcessor " +
                        "or buildCapturePictureActionProcessor",
                imports = []
            )
        )
        @JvmOverloads
        @Composable
        fun buildCaptureMediaActionProcessor(
            authority: String,
            isCaptureVideo: Boolean = false,
            handler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
        ): FioriAttachmentActionProcessor {
            // The context is read once here and captured by the result callback, which passes it
            // to the handler.
            val context = LocalContext.current
            // The Uri from this assistant must be served by the file provider registered for
            // authority, because the camera app writes the media through it.
            val assistant = FioriAttachmentCaptureMediaFileAssistant(authority, isCaptureVideo)
            // The Uri is resolved before the operator runs, so the launch and the result callback
            // both refer to this one file.
            val uri = assistant.getUriForFile(context, assistant.getTempFile(context))
            // pick the contract matching the requested media type
            val processor = FioriAttachmentActionProcessor(handler) { action, done ->
                val launcher = rememberLauncherForActivityResult(
                    if (isCaptureVideo) ActivityResultContracts.CaptureVideo() else ActivityResultContracts.TakePicture()
                ) { result ->
                    val list = ArrayList<Uri>()
                    // The contract reports only success or failure; on cancel or failure the list
                    // stays empty.
                    if (result) {
                        list.add(uri)
                    }
                    // The handler runs even with an empty list, so observers also hear about
                    // cancelled captures.
                    action.processor.resultHandler.onResultAttach(list, context)
                    done()
                }
                // LaunchedEffect defers the launch until composition is applied, and runs once
                // while this operator stays in the composition.
                LaunchedEffect(Unit) {
                    launcher.launch(uri)
                }
            }
            return processor
        }
    }

}
