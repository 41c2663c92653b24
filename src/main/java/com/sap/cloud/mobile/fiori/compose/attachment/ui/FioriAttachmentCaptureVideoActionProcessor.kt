package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.net.Uri

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction

/**
 * The system video capture attachment processor
 * @param operator the preparation before activity launch
 * @param uri uri provider for saving the captured video
 * @param resultHandler the result handler for the captured video
 *
 * Usage:
 * Example action for this action:
 *        attachmentAction = FioriAttachmentAction(
 *                imageVector = ImageVector.vectorResource(R.drawable.ic_fiori_video),
 *                contentDescription = "Capture Video",
 *                label = "Capture Video"
 *        )
 */
class FioriAttachmentCaptureVideoActionProcessor(
        operator: (@Composable (action: FioriAttachmentAction, onEnd: () -> Unit) -> Unit)? = null,
        uri: @Composable () -> Uri?,
        resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
) : FioriAttachmentCaptureMediaActionProcessor(uri, operator, resultHandler)
