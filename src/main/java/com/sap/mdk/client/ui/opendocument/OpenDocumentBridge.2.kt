package com.sap.mdk.client.ui.opendocument

import android.util.Log

import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.foundation.mdcInfo

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

private const val TAG = "OpenDocumentBridge"

var okHttpClient: OkHttpClient? = null
    internal set

internal var file: File? = null

/**
 * Deletes the last opened document only when its path lies under OpenDocumentBridge.cacheDir, so
 * files elsewhere are never removed. A failed delete or a SecurityException is logged and not
 * rethrown.
 */
fun onOpenDocumentViewFinish() {
    if (file != null && file!!.exists()) {
        run {
            if (file!!.absolutePath.contains(OpenDocumentBridge.cacheDir)) {
                try {
                    if (!file!!.delete()) {
                        mdcInfo("OpenDocument: Failed to delete file")
                    } else {
                        mdcInfo("OpenDocument: Successfully deleted file")
                    }
                } catch (ex: SecurityException) {
                    mdcError("OpenDocument: Security manager method denies to delete file", ex)
                }
            }
        }
    }
}

/**
 * While okHttpClient is null, no request is sent and the callback is never invoked.
 */
fun download(sUri: String, callback: Callback) {
    val request: Request = Request.Builder().url(sUri).build()
    okHttpClient?.newCall(request)?.enqueue(callback)
}

/**
 * The whole URL's hash keeps files with the same last path segment apart. For example,
 * ".../a/report.pdf" becomes "document" + hash + "_report.pdf". The hash can be negative, and a
 * URL ending in '/' leaves nothing after the underscore.
 */
fun getUniqueFileName(url: String): String {
    val i = url.lastIndexOf('/')
    val fileName = if (i >= 0) url.substring(i + 1) else ""
    return "document" + url.hashCode() + "_" + fileName
}

fun saveToFile(fileName: String, response: Response, resolve: IPromiseCallback?, reject: IPromiseCallback): File? {
    var fileName = fileName
    var out: FileOutputStream? = null
    var inputStream: InputStream? = null
    var file: File? = null
    try {
        Log.d(TAG, "Network Response : " + response.networkResponse)
        Log.d(TAG, "Cache Response : " + response.cacheResponse)
        if (okHttpClient!!.cache != null) {
            Log.d(TAG,
                "OkHttpClient Cache Hit : " + okHttpClient!!.cache!!.hitCount())
        }
        if (!response.isSuccessful) {
            reject.onRejected("",
                "OpenDocument: Failed to open document, " + response.message,
                null)
            return null
        }
        val body: ResponseBody? = response.body
        val contentType: MediaType? = body?.contentType()
        // A dot anywhere in the name counts as an extension. Otherwise the MIME subtype is
        // appended, so "application/pdf" gives ".pdf".
        if (fileName.lastIndexOf('.') == -1 && contentType != null) {
            fileName += "." +  contentType.subtype
        }
        file = File(OpenDocumentBridge.cacheDir + "/document_cache", fileName)
        // Cache-served responses reuse an existing non-empty file. A network response, or a
        // missing or empty file, is always rewritten.
        if (response.networkResponse != null || !file.exists() || file.length() == 0L) {
            // Opening the stream creates or truncates the file before setReadOnly. If setReadOnly
            // returns false, no bytes are copied.
            out = FileOutputStream(file)
            if (file.setReadOnly()) {
                inputStream = response.body?.byteStream()
                inputStream?.let {
                    val buff = ByteArray(4096)
                    var read: Int
                    while ((it.read(buff).also { read = it }) != -1) {
                        out!!.write(buff, 0, read)
                    }
                }
            }
        }
    } catch (e: java.lang.Exception) {
        // Both branches reject and return null. Only the message differs between I/O failures and
        // other exceptions.
        if (e is IOException) {
            mdcError("OpenDocument: Failed to open document", e)
            reject.onRejected("", "OpenDocument: Failed to open document", e)
        } else {
            mdcError("File: Runtime Exception, Error while creating new File object/setting file permissions.", e)
            reject.onRejected(
                "",
                "File: Runtime Exception, Error while creating new File object/setting file permissions.",
                e
            )
        }
        return null
    } finally {
        // Each close has its own try, so a failure closing the input still closes the output.
        try {
            inputStream?.run { close() }
        } catch (e: IOException) {
            mdcError("OpenDocument: Error closing file", e)
        }
        try {
            out?.close()
        } catch (e: IOException) {
            mdcError("OpenDocument: Error closing file", e)
        }
    }
    return file
}
