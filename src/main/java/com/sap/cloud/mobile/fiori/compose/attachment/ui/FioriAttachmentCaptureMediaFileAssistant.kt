package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.core.content.FileProvider

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * This is an assistant helps to create temp file to store photo or video locally.
 * @param authority the app's custom FileProvider's authority.
 * @param isCaptureVideo whether to take photo or video
 * @param pictureFolderName the folder name to store temp photo in external file directory
 * @param videoFolderName the folder name to store temp video in external file directory
 */
@Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use the composable lambda expression property 'uri' in FioriAttachmentCaptureVideoActionProcessor or FioriAttachmentCapturePictureActionProcessor"
)
open class FioriAttachmentCaptureMediaFileAssistant(
        val authority: String,
        val isCaptureVideo: Boolean = false,
        val pictureFolderName: String = Environment.DIRECTORY_PICTURES,
        val videoFolderName: String = "Videos"
) {
    open fun getTempFile(context: Context): File {
        // getExternalFilesDir returns null when shared external storage is not available.
        val mediaFolder = context.getExternalFilesDir(if (isCaptureVideo) videoFolderName else pictureFolderName)
        val pattern = "yyyy-MM-dd-HH-mm-ss"
        // Names have one-second resolution, so two captures of the same kind within the same
        // second resolve to the same file.
        val promptDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern))
        val prefix = if (isCaptureVideo) "VID_" else "JPEG_"
        val postfix = if (isCaptureVideo) ".mp4" else ".jpg"
        // The path is "<folder>/VID_<timestamp>.mp4" for video or "<folder>/JPEG_<timestamp>.jpg"
        // for a photo.
        return File(mediaFolder?.path + "/${prefix}${promptDate}${postfix}")
    }

    /**
     * This function maps the file to a content uri through the FileProvider authority
     */
    open fun getUriForFile(context: Context, file: File): Uri {
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        val authorityUri: Uri = FileProvider.getUriForFile(context, authority, file)
        return authorityUri
    }
}
