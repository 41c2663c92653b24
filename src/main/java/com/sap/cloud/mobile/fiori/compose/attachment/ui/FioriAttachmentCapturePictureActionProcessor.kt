package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.net.Uri

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction

/**
 * The system photo capture attachment action handler.
 * @param operator the preparation before activity launch
 * @param uri uri provider for saving the captured photo
 * @param resultHandler the result handler prepare the data come from the other
 *
 * Usage:
 * Example action for this action:
 *       // Action
 *        attachmentAction = FioriAttachmentAction(
 *                imageVector = ImageVector.vectorResource(R.drawable.ic_fiori_camera),
 *                contentDescription = "Capture Photo",
 *                label = "Capture Photo"
 *        )
 */
class FioriAttachmentCapturePictureActionProcessor(
        operator: (@Composable (action: FioriAttachmentAction, onEnd: () -> Unit) -> Unit)? = null,
        uri: @Composable () -> Uri?,
        resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
) : FioriAttachmentCaptureMediaActionProcessor(uri, operator, resultHandler)
