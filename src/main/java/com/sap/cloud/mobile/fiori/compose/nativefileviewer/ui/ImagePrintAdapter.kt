/*
 * Prints one image file as a single-page PDF through the Android print framework. The framework
 * calls onLayout first, which stores the chosen attributes. It then calls onWrite, which builds a
 * page from those attributes, draws the decoded image centred on it and writes the PDF to the
 * destination descriptor.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Image print adapter extends [PrintDocumentAdapter]. This takes a file as a parameter and
 * invokes the print service from the device.
 */
class ImagePrintAdapter(
    private val name: String = UUID.randomUUID().toString(),
    private val context: Context,
    private val file: File
) : PrintDocumentAdapter() {

    /**
     * Set only in onLayout and read in onWrite, so calling onWrite before any layout throws an
     * uninitialized-property exception.
     */
    private lateinit var latestAttributes: PrintAttributes

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?,
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(1)
            .build()
        latestAttributes = newAttributes
        // The second argument marks the layout as changed whenever the new attributes differ from
        // the old ones.
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    @Suppress("NAME_SHADOWING")
    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onWriteCancelled()
        } else {
            val document = PrintedPdfDocument(context, latestAttributes)
            // Content area of the page taken from the stored attributes; the image is decoded
            // against these bounds.
            val width = document.pageContentRect.width()
            val height = document.pageContentRect.height()
            // If decoding yields null, the document is closed and the write is reported as failed.
            decodeBitmapFromFile(file, width, height)?.let { bitmap ->
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val page = document.startPage(0)
                // The offsets centre the bitmap: with a 500-wide area and a 400-wide bitmap, the
                // left edge is at 50, and a wider bitmap gets a negative offset.
                page.canvas.drawBitmap(
                    bitmap,
                    (width - bitmapWidth) / 2f,
                    (height - bitmapHeight) / 2f,
                    Paint()
                )
                document.finishPage(page)
            } ?: run {
                document.close()
                callback.onWriteFailed("Unable to decode image")
                return
            }
            // use closes the output stream when the block ends, including on the early return
            // after a write error.
            FileOutputStream(destination.fileDescriptor).use { destination ->
                try {
                    document.writeTo(destination)
                } catch (e: IOException) {
                    document.close()
                    callback.onWriteFailed(e.message)
                    return
                }
            }
            // Success reports all pages, since the document has exactly one.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        }
    }
}
