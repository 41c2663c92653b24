/*
 * Four composable lambdas each register an activity-result launcher for picking one document,
 * picking several documents, taking a picture or recording a video. Each launcher's callback turns
 * the outcome into a possibly empty list of Uris and hands it, with the current Context, to the
 * action processor's result handler. The two picker lambdas store their launcher on the processor
 * so it can be launched later. The two capture lambdas launch straight away into a uri supplied by
 * the processor. None of them uses the closeMenu argument.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object `ComposableSingletons$FioriAttachmentActionProcessorKt` {
    /**
     * Creates an activity result launcher for OpenDocument()
     */
    @JvmField
    var lambda_1: @Composable (action: FioriAttachmentAction, closeMenu: () -> Unit) -> Unit =
        { action, _ ->
            val context: Context = LocalContext.current
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                val result = ArrayList<Uri>()
                // A cancelled picker gives a null uri, so the handler is still called, with an
                // empty list.
                if (uri != null) {
                    result.add(uri)
                }
                action.processor.resultHandler
                    .onResultAttach(result, context)
            }
            SideEffect {
                // SideEffect runs only after a composition commits, so the processor always holds
                // the launcher from the latest committed composition.
                action.processor.launcher = launcher
            }
        }

    /**
     * Works like lambda_1 but lets the user choose several documents in one pick.
     */
    @JvmField
    var lambda_2: @Composable (action: FioriAttachmentAction, closeMenu: () -> Unit) -> Unit =
        { action, _ ->
            val context: Context = LocalContext.current
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
                val result = ArrayList<Uri>()
                // This check guards only addAll; an empty selection still reaches the handler as
                // an empty list.
                if (uris.isNotEmpty()) {
                    result.addAll(uris)
                }
                action.processor.resultHandler
                    .onResultAttach(result, context)
            }
            SideEffect {
                action.processor.launcher = launcher
            }
        }

    @JvmField
    var lambda_3: @Composable (action: FioriAttachmentAction, closeMenu: () -> Unit) -> Unit =
        { action, _ ->
            val context: Context = LocalContext.current
            val scope: CoroutineScope = rememberCoroutineScope()
            val uri = (action.processor as FioriAttachmentCapturePictureActionProcessor).uri()
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
                val result = ArrayList<Uri>()
                if (success) {
                    result.add(uri)
                } else {
                    // Remove the prepared target entry when no picture was taken
                    scope.launch {
                        // ContentResolver.delete(Uri, Bundle) exists only from API 30, so on older
                        // devices the prepared entry is left in place.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.contentResolver.delete(uri, null)
                        }
                    }
                }
                // This runs on both outcomes, and on failure the delete is only started in the
                // coroutine, not finished, when the empty list is delivered.
                action.processor.resultHandler
                    .onResultAttach(result, context)
            }
            LaunchedEffect(Unit) {
                // Runs once when this lambda enters the composition, after the launcher is
                // registered, and asks the camera to write into the prepared uri.
                launcher.launch(uri)
            }
        }

    /**
     * This is the video counterpart of lambda_3, and its cast likewise requires the video-capture
     * processor.
     */
    @JvmField
    var lambda_4: @Composable (action: FioriAttachmentAction, closeMenu: () -> Unit) -> Unit =
        { action, _ ->
            val context: Context = LocalContext.current
            val scope: CoroutineScope = rememberCoroutineScope()
            val uri = (action.processor as FioriAttachmentCaptureVideoActionProcessor).uri()
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo()) { success ->
                val result = ArrayList<Uri>()
                if (success) {
                    result.add(uri)
                } else {
                    // Remove the prepared target entry when no video was recorded
                    scope.launch {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.contentResolver.delete(uri, null)
                        }
                    }
                }
                action.processor.resultHandler
                    .onResultAttach(result, context)
            }
            LaunchedEffect(Unit) {
                // The Unit key makes the capture start once each time this lambda enters the
                // composition, not on recompositions.
                launcher.launch(uri)
            }
        }
}
