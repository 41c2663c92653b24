package com.sap.cloud.mobile.fiori.compose.attachment.model

import android.net.Uri

/**
 * Interface describing the individual file with required [uri] and used [fileAuthority]
 */
interface FioriAttachmentItemFile {
    fun uri(): Uri
    fun fileAuthority(): String

    fun mimeType(): String
    fun displayName(): String
    fun extension(): String
    fun fileSize(): Double
    /**
     * Display text for the size; the numeric value comes from fileSize.
     */
    fun formattedFileSize(): String
    fun formattedFileDate(): String
    fun fileDate(): Long
}
