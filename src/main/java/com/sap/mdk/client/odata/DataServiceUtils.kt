/*
 * Copies a named file into a destination directory, either from the app's asset bundle or from a
 * plain file path. Both routes open an input stream, pass it to a shared private copier, and close
 * it afterwards through use. Any IOException from opening or copying is rethrown as a new
 * IOException whose message is the failure format filled with the original message, without
 * chaining the original cause.
 */
package com.sap.mdk.client.odata

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

/**
 * %1$s receives the caught exception's message; a null message is formatted as the text null.
 */
private const val INIT_DEMODB_FAILED = "Failed to initialize demo database:%1\$s"

/**
 * Copies [filename] from the asset directory [sourceDir] into [destDir], replacing an existing file.
 * @param context Android context object
 */
fun copyAssetFile(
    context: Context,
    sourceDir: String,
    destDir: String,
    filename: String
) {
    try {
        context.assets.open("$sourceDir/${filename}").use {
            copyResourceFile(it, destDir, filename)
        }
    } catch (e: IOException) {
        throw IOException(String.format(INIT_DEMODB_FAILED, e.message))
    }
}

fun copyExternalStorageFile(
    context: Context,
    sourceDir: String,
    destDir: String,
    filename: String
) {
    val filePath = "$sourceDir/${filename}"
    try {
        FileInputStream(filePath).use {
            copyResourceFile(it, destDir, filename)
        }
    } catch (e: IOException) {
        throw IOException(String.format(INIT_DEMODB_FAILED, e.message))
    }
}

private fun copyResourceFile(inStream: InputStream, destDir: String, filename: String) {
    val dstFile = File(destDir, filename)
    // REPLACE_EXISTING overwrites an existing destination file instead of failing because it
    // already exists; the destination directory must already exist.
    Files.copy(inStream, Paths.get(dstFile.path), StandardCopyOption.REPLACE_EXISTING)
}
