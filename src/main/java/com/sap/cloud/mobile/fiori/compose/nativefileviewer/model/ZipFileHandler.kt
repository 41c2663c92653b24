/*
 * Extracts a zip archive into a folder named after it and keeps the opened archive in a field
 * until close() runs. unzip() stores the ZipFile before any entry is written, so call close()
 * after unzip() whatever the outcome.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.model

import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Extracts [zip] into a folder named after it inside [destDir].
 */
class ZipFileHandler(private val zip: File, private val destDir: File) : Closeable {
    private var zipFile: ZipFile? = null

    /**
     * @return the folder holding the extracted entries, or null when the file could not be extracted
     */
    fun unzip(): File? {
        val resultFolder = File(destDir, zip.nameWithoutExtension)
        return try {
            val opened = ZipFile(zip).also { zipFile = it }
            resultFolder.mkdirs()
            val rootPath = resultFolder.canonicalPath + File.separator
            for (entry in opened.entries()) {
                val target = File(resultFolder, entry.name)
                // The separator appended to rootPath stops a sibling folder such as docs2 from
                // passing the prefix test for docs. An entry named ../x resolves outside the
                // folder and ends extraction with null, and entries already written stay on disk.
                if (!target.canonicalPath.startsWith(rootPath)) return null
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    opened.getInputStream(entry).use { input ->
                        target.outputStream().use { input.copyTo(it) }
                    }
                }
            }
            resultFolder
        } catch (e: IOException) {
            Log.e("ZipViewer", "failed to unzip ${zip.path}: ${e.message}")
            null
        }
    }

    override fun close() {
        zipFile?.close()
        zipFile = null
    }
}
