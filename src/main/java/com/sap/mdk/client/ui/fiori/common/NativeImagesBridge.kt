/*
 * Turns image sources into bitmaps. SVG strings and encoded strings go through ImageUtil, while
 * PDFs fetched over https have their first page rendered. downloadPdf caches each document under
 * document_cache in the app cache directory, using a unique file name, and downloads only when
 * that file is missing. It then resolves the promise with the rendered bitmap or rejects it. A
 * shared lock on OpenDocumentBridge makes a caller that finds the file already present wait until
 * the running download finishes.
 */
package com.sap.mdk.client.ui.fiori.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.opendocument.OpenDocumentBridge
import com.sap.mdk.client.ui.opendocument.download
import com.sap.mdk.client.ui.opendocument.getUniqueFileName
import com.sap.mdk.client.ui.opendocument.saveToFile

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.apache.commons.lang3.StringUtils

class NativeImagesBridge {


    fun convertSvgtoImage(imageString: String): Bitmap? {
        return ImageUtil.svgStringToBitmap(imageString)
    }

    fun convertPdftoImage(imageString: String, context:Context): Bitmap {
        val drawableImage: BitmapDrawable = ImageUtil.stringToBitmapDrawable(imageString,context)
        return drawableImage.bitmap
    }

    companion object {
        /**
         * Holds the last file returned by saveToFile. It is shared by all instances and
         * overwritten by each completed download.
         */
        var file: File? = null
    }

    fun downloadPdf(imageString: String?, context: Context,resolve: IPromiseCallback, reject: IPromiseCallback) {
        OpenDocumentBridge(context)
        // Only https URLs go on; a null or any other string is rejected at the end.
        if (StringUtils.startsWith(imageString, "https://")) {
            val fileName = getUniqueFileName(imageString!!)
            val file =
                File("${context.cacheDir.absolutePath}/document_cache", fileName)
            try {
                // An existing file counts as cached or still downloading. The empty file is
                // created before the request, so concurrent callers take the waiting branch.
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                    // The lock stays set until either the response or the failure callback runs, or
                    // the download fails to start.
                    OpenDocumentBridge.lock = true
                    download(imageString, object : Callback {
                        override fun onResponse(call: Call, response: Response) {
                            // A refused response is rejected by saveToFile and leaves the file empty,
                            // so it is deleted first, as after a failure, and the next call downloads again.
                            if (!response.isSuccessful) file.delete()
                            NativeImagesBridge.file = saveToFile(fileName, response, resolve, reject)
                            OpenDocumentBridge.lock = false
                            // A null result means nothing was saved. The empty file is removed so
                            // that a later call downloads again, and no resolve follows.
                            if (NativeImagesBridge.file == null) {
                                file.delete()
                                return
                            }
                            // Renders only the first page of the downloaded PDF.
                            val bitmap = getBitmapImage(NativeImagesBridge.file)
                            resolve.onResolve(bitmap);

                        }
                        override fun onFailure(call: Call, error: IOException) {
                            mdcError("NativeImages: Failed to open document", error)
                            file.delete()
                            OpenDocumentBridge.lock = false
                            reject.onRejected("", "NativeImages: Failed to open document", error)
                        }

                    })
                } else {
                    // Blocks the calling thread, polling every 100 ms, until no download holds the
                    // lock. The result resolved afterwards can be null if rendering fails.
                    while (OpenDocumentBridge.lock) {
                        Thread.sleep(100)
                    }
                    resolve.onResolve(getBitmapImage(file));
                }
            } catch (e: Exception) {
                // Any exception, such as one from createNewFile or from starting the download,
                // removes the file and releases the lock before rejecting.
                file.delete()
                OpenDocumentBridge.lock = false
                mdcError("NativeImages: Failed to open document", e)
                reject.onRejected("", "NativeImages: Failed to open document", e)
            }
        } else {
            reject.onRejected("", "NativeImages: Failed to download document, cannot open http urls", null)
        }
    }

     /**
      * Opens the file read-only and renders page 0 into an ARGB_8888 bitmap sized at the page's
      * width and height in points. It returns null when the document has no pages or an
      * IOException occurs.
      */
     fun getBitmapImage(file: File?): Bitmap? {
        var finalBitmap : Bitmap? = null
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { pdfRenderer ->
                PdfRenderer(pdfRenderer).use { page ->
                    if(page.pageCount>0){
                        val render = page.openPage(0)
                        finalBitmap = Bitmap.createBitmap(render.width, render.height, Bitmap.Config.ARGB_8888)
                        // With a null clip and a null transform, the whole page is scaled to fill
                        // the bitmap.
                        render.render(finalBitmap!!, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        // The page must be closed before the renderer, which the use blocks close,
                        // followed by the file descriptor.
                        render.close()
                    }
                }
            }
        } catch (e: IOException) {
            mdcError("stringToBitmapDrawable: %s", e.message)
        }
        return finalBitmap
    }
}
