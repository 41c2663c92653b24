package com.sap.cloud.mobile.fiori.compose.attachment.ui

/**
 * This processor may be inherited to create own processor.
 */
@Deprecated(
    "Deprecated", ReplaceWith(
        "FioriAttachmentActionProcessor"
    )
)
/**
 * Adds no members. Subclassing it is the same as subclassing FioriAttachmentActionProcessor with
 * the given result handler.
 */
abstract class FioriAttachmentProgrammaticActionProcessor(
    resultHandler: FioriAttachmentActionResultHandler = FioriAttachmentActionResultHandler()
) : FioriAttachmentActionProcessor(resultHandler)
