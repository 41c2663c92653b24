package com.sap.cloud.mobile.fiori.compose.attachment.model

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentColors
import com.sap.cloud.mobile.fiori.compose.attachment.ui.FioriAttachmentViewModeType
import com.sap.cloud.mobile.fiori.compose.common.FioriImage

interface FioriAttachmentItemThumbnailHandler {

    /*
    * Method returns Image composable from Compose library based on given mimeType, colors and already existing uri
    * Supports videos, images, documents, audios, folder, archives, unknown files
    * */
    @Composable
    fun getThumbnail(file: FioriAttachmentItemFile, mode: FioriAttachmentViewModeType, colors: FioriAttachmentColors): FioriImage

    /**
     * Returns content description for thumbnail
     */
    @Composable
    fun getThumbnailContentDescription(file: FioriAttachmentItemFile): String

    /**
     * Returns true if scaled bitmap is referenced by [FioriAttachmentItemFile.uri], if false scaling is still required
     */
    @Composable
    fun isScaledThumbnail(file: FioriAttachmentItemFile): Boolean
}
