/*
 * Defines an open processor that holds an attachment result handler and an optional composable
 * operator; in this base class runAction does nothing and getUri gives Uri.EMPTY. Four internal
 * operators come with it, for picking one file, picking several files, taking a picture and
 * capturing video. Each operator registers an activity-result launcher and starts it once, when it
 * first enters composition. When the result arrives, the operator passes a list of Uris to the
 * action's processor's resultHandler.onResultAttach and then calls done.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction

/**
 * Defines action process to run an action not built-in object.
 *
 * The default behavior is doing nothing.
 *
 * @property resultHandler The attachment action result handler.
 * @property operator The user interface operator to perform the action.
 */
open class FioriAttachmentActionProcessor @JvmOverloads constructor(val resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler(), val operator: (@Composable (FioriAttachmentAction, () -> Unit) -> Unit)? = null) {
    /**
     * Runs the given action. Does nothing by default.
     *
     * @param context The context.
     * @param action The action to run.
     */
    open fun runAction(context: Context, action: FioriAttachmentAction) {
    }

    /**
     * Base value is Uri.EMPTY, and subclasses can override it.
     */
    open fun getUri(): Uri = Uri.EMPTY
}

// Built-in action operators
internal val defaultFioriAttachmentActionSelectSingleFileOperator: @Composable (FioriAttachmentAction, () -> Unit) -> Unit = { action, done ->
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        // GetContent yields a nullable Uri, which is null when nothing was picked; that case
        // becomes an empty list, so the handler always gets a list.
        action.processor.resultHandler.onResultAttach(if (it != null) listOf(it) else listOf(), context)
        // Called only after the handler runs, which tells the caller the action has finished.
        done()
    }
    LaunchedEffect(Unit) {
        launcher.launch("*/*")
    }
}

internal val defaultFioriAttachmentActionSelectMultiFilesOperator: @Composable (FioriAttachmentAction, () -> Unit) -> Unit = { action, done ->
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) {
        // GetMultipleContents already returns a list, which is empty when nothing was chosen.
        action.processor.resultHandler.onResultAttach(it, context)
        done()
    }
    LaunchedEffect(Unit) {
        launcher.launch("*/*")
    }
}

internal val defaultFioriAttachmentActionCapturePictureOperator: @Composable (FioriAttachmentAction, () -> Unit) -> Unit = { action, done ->
    val context = LocalContext.current
    val uri = (action.processor as FioriAttachmentCapturePictureActionProcessor).uri() ?: Uri.EMPTY
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) {
        val list = ArrayList<Uri>()
        // TakePicture reports true only when the image was saved to uri; on false the handler
        // receives an empty list.
        if (it) {
            list.add(uri)
        }
        action.processor.resultHandler.onResultAttach(list, context)
        done()
    }
    LaunchedEffect(Unit) {
        launcher.launch(uri)
    }
}

internal val defaultFioriAttachmentActionCaptureVideoOperator: @Composable (FioriAttachmentAction, () -> Unit) -> Unit = { action, done ->
    val context = LocalContext.current
    val uri = (action.processor as FioriAttachmentCaptureVideoActionProcessor).uri() ?: Uri.EMPTY
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.CaptureVideo()
    ) {
        val list = ArrayList<Uri>()
        // CaptureVideo returns true when the video was written to uri; on false the handler
        // receives an empty list.
        if (it) {
            list.add(uri)
        }
        action.processor.resultHandler.onResultAttach(list, context)
        done()
    }
    LaunchedEffect(Unit) {
        launcher.launch(uri)
    }
}
