package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context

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
open class FioriAttachmentActionProcessor(val resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler(), val operator: (@Composable (FioriAttachmentAction, () -> Unit) -> Unit)? = null) {
    /**
     * Runs the given action. Does nothing by default.
     *
     * @param context The context.
     * @param action The action to run.
     */
    open fun runAction(context: Context, action: FioriAttachmentAction) {
    }
}
