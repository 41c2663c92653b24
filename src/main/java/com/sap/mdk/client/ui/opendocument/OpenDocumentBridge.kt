package com.sap.mdk.client.ui.opendocument

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.CommonUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import android.util.Log
import com.sap.mdk.client.foundation.mdcInfo
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Shared client for all bridge instances; it is built lazily by initialize and reset to null by
 * clearCache, so the next initialize call rebuilds it with a fresh cache.
 */
var okHttpClient: OkHttpClient? = null

/** Document file currently being opened */
var file: File? = null

class OpenDocumentBridge(context: Context) {

    companion object {
        /**
         * Set by every constructor call, so the most recently created bridge's context is the one
         * used by getCacheDir and by all instances.
         */
        private lateinit var context: Context

        /** Return the cache dir of Application */
        fun getCacheDir(): String {
            return context.cacheDir.absolutePath
        }

        /**
         * Passed to startActivityForResult for both the in-app and the external viewer launches.
         */
        const val REQUEST_CODE: Short = 9999
        @JvmField
        var lock: Boolean = false

        /**
         * Get Filename from URL
         *
         * @param url
         */
        private fun getFilename(url: String): String {
            val i = url.lastIndexOf('/')
            return if (i >= 0) {
                url.substring(i + 1)
            } else ""
        }

        /**
         * Copy file
         *
         * @param input file object
         * @param output file object
         */
        @Throws(IOException::class)
        fun copyFile(input: File, output: File) {
            try {
                // Streams are closed by use in reverse order, and an IOException is logged here
                // rather than propagated to the caller.
                FileInputStream(input).use { `in` ->
                    FileOutputStream(output).use { out ->
                        val buf = ByteArray(1024)
                        var len: Int
                        while (`in`.read(buf).also { len = it } > 0) {
                            out.write(buf, 0, len)
                        }
                    }
                }
            } catch (e: IOException) {
                mdcError("OpenDocument : Failed to copy document", e)
            }
        }
    }

    /**
     * MIME types that the in-app viewer accepts in addition to any audio or video type.
     */
    private val approveList = setOf(
        "application/pdf",
        "text/plain",
        "image/png",
        "image/jpeg",
        "image/gif",
        "image/webp",
        "image/bmp",
        "application/zip"
    )


    init {
        OpenDocumentBridge.context = context
        initialize()
    }

    /**
     * Only runs when no shared client exists, and attaches a disk cache only if the provided
     * client has none. The directory document_cache is also where saveToFile and the asset branch
     * write their files.
     */
    private fun initialize() {
        if (okHttpClient == null) {
            okHttpClient = ClientProvider.get()
            if (okHttpClient != null && okHttpClient!!.cache == null) {
                val localPath = context.cacheDir.absolutePath + "/document_cache"
                val file = File(localPath)
                if (!file.exists() && !file.mkdirs()) {
                    mdcError("OpenDocument: Failed to create cache directory")
                } else {
                    // Passes a 512 MiB default together with the key "DocumentCacheSizeMB" to
                    // CommonUtil.getCacheSize to obtain the cache size in bytes.
                    val cacheSize = CommonUtil.getCacheSize(512L * 1024 * 1024, "DocumentCacheSizeMB")
                    val cache = Cache(file, cacheSize)
                    okHttpClient = okHttpClient!!.newBuilder().cache(cache).build()
                }
            }
        }
    }

    /** Open Document
     * @param params
     * @param resolve
     * @param reject
     * @param useExternalViewer
     */
    fun openDocument(
        params: JSONObject,
        resolve: IPromiseCallback,
        reject: IPromiseCallback,
        useExternalViewer: Boolean
    ) {
        // Declared outside the try block so that the finally block can close whatever the asset
        // branch opened.
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val url = params.getString("uri")
            val filename = getFilename(url)
            var uniqueFilename = getUniqueFileName(url)
            // The cached asset copy is named by getUniqueFileName, while the asset itself is
            // opened by its bare file name.
            if (StringUtils.startsWith(url, "res://")) {
                //it's asset
                val localPath = context.cacheDir.absolutePath + "/document_cache"
                file = File(localPath, uniqueFilename)
                // An existing copy is reused without being rewritten; the bytes are copied only
                // when setReadOnly reports success.
                if (!file!!.exists()) {
                    inputStream = context.assets.open(filename)
                    fos = FileOutputStream(file)
                    if (file!!.setReadOnly()) {
                        val buffer = ByteArray(4096)
                        var byteCount: Int
                        while (inputStream!!.read(buffer).also { byteCount = it } != -1) {
                            fos.write(buffer, 0, byteCount)
                        }
                    }
                }
                showContent(file, resolve, reject, useExternalViewer)
            } else {
                // initialize is called again here because clearCache may have set the shared
                // client to null.
                if (StringUtils.startsWith(url, "https://")) {
                    initialize()
                    download(url, getCallback(uniqueFilename, resolve, reject, useExternalViewer))
                } else if (StringUtils.startsWith(url, "http://")) {
                    reject.onRejected(
                            "",
                            "OpenDocument: Failed to open document, cannot open http urls",
                            null
                    )
                } else { //local file
                    // Local paths are used as given; showContent rejects the call if the file does
                    // not exist.
                    file = File(url)
                    showContent(file, resolve, reject, useExternalViewer)
                }
            }
        } catch (e: Exception) {
            mdcError("OpenDocument: Failed to open document", e)
            reject.onRejected(
                "",
                "OpenDocument: Failed to open document, " + e.message,
                null
            )
        } finally {
            // Both streams are only non-null in the asset branch, and closing errors are logged
            // without changing the outcome already reported.
            inputStream?.apply {
                try {
                    close()
                } catch (e: IOException) {
                    mdcError("OpenDocument: Error closing file", e)
                }
            }
            fos?.apply {
                try {
                    close()
                } catch (e: IOException) {
                    mdcError("OpenDocument: Error closing file", e)
                }
            }
        }
    }

    /** Utility method to clear the cache */
    fun clearCache() {
        //Ensure okhttpclient and cache are not null
        if (okHttpClient != null && okHttpClient!!.cache != null) {
            // On success the client is dropped as well, so the next download builds a new client
            // and cache.
            try {
                okHttpClient!!.cache!!.delete()
                okHttpClient = null
            } catch (e: IOException) {
                mdcError("OpenDocument : Failed to clear cache", e)
            }
        }
    }

    /**
     * Show Contents
     * @param file
     * @param resolve
     * @param reject
     * @param useExternalViewer
     */
    @Throws(IOException::class)
    private fun showContent(
        file: File?,
        resolve: IPromiseCallback,
        reject: IPromiseCallback,
        useExternalViewer: Boolean
    ) {
        // Resolving the canonical path here also ensures that a missing or null file is rejected
        // before any viewer is chosen.
        val sourceLocation = if (file != null && file.exists()) file.canonicalPath else null
        if (sourceLocation == null) {
            reject.onRejected(
                "",
                "OpenDocument: Failed to open document",
                null
            )
            return
        }
        if (useExternalViewer) {
            showContentWithExternalViewer(resolve, reject)
        } else {
            // The in-app activity receives the canonical path in the "file_path" extra, and
            // resolve is called as soon as the activity has been started.
            if (isSupported(sourceLocation)) { //use in-app doc manager activity
                val intent = Intent(context, MDKFileViewerHandlerActivity :: class.java)
                intent.putExtra("file_path", sourceLocation)
                launchIntent(intent)
            resolve.onResolve("")
            } else { //use external doc manager
  showContentWithExternalViewer(resolve, reject)
            }
        }
    }

    /** show contents with external doc manager activity */
    private fun showContentWithExternalViewer(resolve: IPromiseCallback, reject: IPromiseCallback) {
        // Uses the top-level file, not a parameter, so it shows whichever document was stored
        // last.
        val contentUri = getContentUri(file)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = contentUri
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // When no installed activity can handle ACTION_VIEW for the content URI, the call is
        // rejected instead of launching.
        if (intent.resolveActivityInfo(context.packageManager, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            reject.onRejected("", "No viewer available", null)
        } else {
            launchIntent(intent)
            resolve.onResolve("")
        }
    }

    /** Returns if in-app doc manager supports the filetype from the url */
    private fun isSupported(url: String): Boolean {
        // The MIME type comes from the extension: "a.pdf" maps to application/pdf and is accepted,
        // "a.mp4" maps to a video type and is accepted, while a name with no extension returns
        // false.
        val type = File(url).extension
        if (!TextUtils.isEmpty(type)) {
            var mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
            if (mimetype == null) mimetype = ""
            return mimetype.startsWith("audio") ||
                    mimetype.startsWith("video") ||
                    approveList.contains(mimetype)
        }
        return false
    }

    /** Get Callback based on requested url for doc */
    fun getCallback(
        filename: String,
        resolve: IPromiseCallback,
        reject: IPromiseCallback,
        useExternalViewer: Boolean
    ): Callback {
        return OpenDocumentRequestCallback(filename, resolve, reject, useExternalViewer)
    }

    /** Start in-app document viewer activity with file intent */
    fun launchIntent(intent: Intent) {
        // Precondition: the context given to the constructor must be an Activity, otherwise this
        // cast throws ClassCastException.
        val fragmentActivity = context as Activity
        fragmentActivity.startActivityForResult(
            intent,
            REQUEST_CODE.toInt()
        )
    }


    /** Gets content URI from File */
    fun getContentUri(file: File?): Uri {
        // The authority is the package name followed by ".fileprovider"; a null file makes the !!
        // throw.
        return FileProvider.getUriForFile(context,
            context.applicationInfo.packageName + ".fileprovider",
            file!!)
    }

    /**
     * Data Callback Class for Open Document
     */
    inner class OpenDocumentRequestCallback
    /**
     * Constructor
     *
     * @param filename
     * @param resolve
     * @param reject
     * @param useExternalViewer
     */(
        private val filename: String,
        private val resolve: IPromiseCallback,
        private val reject: IPromiseCallback,
        private val useExternalViewer: Boolean
    ) : Callback {

        // Network failures reject the call with the IOException attached, and no file is stored.
        override fun onFailure(call: Call, e: IOException) {
            mdcError("OpenDocument: Failed to open document", e)
            reject.onRejected(
                "",
                "OpenDocument: Failed to open document",
                e
            )
        }

        override fun onResponse(call: Call, response: Response) {
            // Runs on the OkHttp callback thread; the saved file replaces the shared file before
            // the viewer is chosen.
            file = saveToFile(
                filename,
                response,
                resolve,
                reject
            )
            try {
                showContent(file, resolve, reject, useExternalViewer)
            } catch (e: IOException) {
                mdcError("OpenDocument: Failed to open document", e)
                reject.onRejected(
                    "",
                    "OpenDocument: Failed to open document",
                    e
                )
            }
        }
    }
}

private const val TAG = "OpenDocumentBridge"

/**
 * Deletes the last opened document only when its path lies under OpenDocumentBridge.getCacheDir(), so
 * files elsewhere are never removed. A failed delete or a SecurityException is logged and not
 * rethrown.
 */
fun onOpenDocumentViewFinish() {
    if (file != null && file!!.exists()) {
        run {
            if (file!!.absolutePath.contains(OpenDocumentBridge.getCacheDir())) {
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

fun download(sUri: String, callback: Callback) {
    val request: Request = Request.Builder().url(sUri).build()
    // The request is queued asynchronously; if okHttpClient is null the safe call skips it and the
    // callback is never invoked.
    okHttpClient?.newCall(request)?.enqueue(callback)
}

fun getUniqueFileName(url: String): String {
    val i = url.lastIndexOf('/')
    val fileName = if (i >= 0) url.substring(i + 1) else ""
    return "document" + url.hashCode() + "_" + fileName
}

/**
 * Writes the response body into document_cache and returns that file. It returns null after
 * calling reject when the response is unsuccessful or an exception is thrown.
 */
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
        // A name without a dot gets the response subtype appended, so "document<hash>_report"
        // served as application/pdf becomes "document<hash>_report.pdf".
        if (fileName.lastIndexOf('.') == -1 && contentType != null) {
            fileName += "." +  contentType.subtype
        }
        file = File(OpenDocumentBridge.getCacheDir() + "/document_cache", fileName)
        // The file is rewritten when the response came from the network or the local copy is
        // missing or empty; a response served only from cache reuses the existing non-empty file.
        if (response.networkResponse != null || !file.exists() || file.length() == 0L) {
            file.setWritable(true)
            out = FileOutputStream(file)
            // The body is copied only when setReadOnly succeeds; the output stream opened just
            // before this keeps its write access.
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
        // IOExceptions and other exceptions, such as those thrown while setting file permissions,
        // are reported with different messages.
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
