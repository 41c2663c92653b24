package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import com.sap.cloud.mobile.fiori.compose.nativefileviewer.model.HandleType
import java.io.File

/**
 * Interface to handle a file.
 */
interface FileHandler {
    /**
     * Provides an instruction of how to handle a file.
     *
     * @param file to handle
     * @return an instruction of how to render and operate on the file
     */
    fun handleFile(file: File): HandleType {
        // Lowercasing here makes lookups from a file path case-insensitive, e.g. an extension of
        // PNG and png give the same type.
        val mimeType = getMimeType(file.absolutePath).lowercase()
        return handleMimeType(mimeType)
    }

    /**
     * Provides an instruction of how to handle a mime type.
     *
     * @param mimeType to handle
     */
    fun handleMimeType(mimeType: String): HandleType {
        // Unsupported types always map to HandleType.Other, so getHandleType is only reached for
        // types that isSupported accepts.
        return if (isSupported(mimeType)) getHandleType(mimeType) else HandleType.Other
    }

    /**
     * Checks if a file type or format is supported by FileHandler.
     *
     * @param file to query for file type or format
     * @return a boolean value to indicate if FileHandler supports file type or format
     */
    fun isFileTypeSupported(file: File): Boolean {
        val mimeType = getMimeType(file.absolutePath).lowercase()
        return isMimeTypeSupported(mimeType)
    }

    /**
     * Checks if a mime type is supported by FileHandler.
     *
     * @param mimeType to query for file type
     * @return a boolean value to indicate if FileHandler supports mime type
     */
    fun isMimeTypeSupported(mimeType: String): Boolean {
        // Unlike isFileTypeSupported, this does not lowercase, so callers must pass the mime type
        // already in lowercase.
        return isSupported(mimeType)
    }
}
