/*
 * Prints an existing PDF, given as a file descriptor, by rendering each of its pages into a bitmap
 * and drawing that bitmap centered on a new printed page. onStart opens a PdfRenderer and a
 * single-thread executor. onLayout records the attributes and the page count. onWrite queues one
 * render task per requested page on that executor, and onFinish queues the renderer's close behind
 * those tasks. On landscape media each source page is split into a top half and a bottom half, and
 * each half becomes its own output page.
 */
package com.sap.cloud.mobile.fiori.compose.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import android.util.Log
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * Implementation of a print document adapter which will parse document and apply formatting.
 */
class FioriPrinterAdapter(
    private val name: String = "${UUID.randomUUID()}.pdf",
    private val context: Context,
    private val fileDescriptor: ParcelFileDescriptor,
) : PrintDocumentAdapter() {
    private val TAG = "FioriPrinterMngr"
    /**
     * Created in onStart even when the renderer fails to open, and both onWrite and onFinish
     * submit to it. It has a single thread, so tasks run in submission order and the close queued
     * by onFinish comes after the page renders already queued.
     */
    private lateinit var executor: ExecutorService
    /**
     * Stays null when the PDF cannot be opened, and every entry point checks this first.
     */
    private var renderer: PdfRenderer? = null
    private var totalPages = 0
    private val writtenPages = mutableListOf<Int>()
    private var latestAttributes: PrintAttributes? = null
    /**
     * Keyed by source page index, not output page index, so both halves of a landscape page can
     * come from one render.
     */
    private var printPreviewCache: BitmapCache<Int>? = null
    private var isCancelled = false

    override fun onStart() {
        super.onStart()
        try {
            renderer = PdfRenderer(fileDescriptor)
        } catch (e: IOException) {
            Log.e(TAG, "failed to parse pdf file: ${e.message}")
        } catch (e: SecurityException) {
            Log.e(TAG, "failed to parse pdf file: ${e.message}")
        }
        executor = Executors.newSingleThreadExecutor()
    }

    override fun onFinish() {
        super.onFinish()
        if (renderer == null) return
        // Closing runs on the executor so that it waits for queued page tasks; after that the
        // executor stops taking work.
        executor.submit(
            Runnable {
                synchronized(renderer!!) {
                    renderer!!.close()
                }
                executor.shutdown()
            },
        )
    }

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle,
    ) {
        // if renderer not parsed return
        if (renderer == null) {
            callback.onLayoutFailed("failed to parse pdf file")
            return
        }
        synchronized(this) {
            if (cancellationSignal.isCanceled) {
                isCancelled = true
                callback.onLayoutCancelled()
                return
            } else {
                isCancelled = false
            }
        }
        // reset the list of written pages
        if (oldAttributes.mediaSize == null && newAttributes.mediaSize != null ||
            (oldAttributes.mediaSize != null && oldAttributes.mediaSize == newAttributes.mediaSize)
        ) {
            // Cleared on the first layout that has a media size, or when the media size is
            // non-null and unchanged.
            writtenPages.clear()
        }
        latestAttributes = newAttributes

        // configure the output page count
        synchronized(renderer!!) {
            // Replaced on every layout under the renderer lock, which loadPageBitmap also holds.
            // The size passed is totalPages from before the update below, so it is 0 on the first
            // layout.
            printPreviewCache?.clear()
            printPreviewCache = BitmapCache(totalPages)
        }
        totalPages = renderer!!.pageCount
        // A 3-page PDF on landscape media yields 6 output pages, two per source page.
        if (newAttributes.mediaSize != null && !newAttributes.mediaSize!!.isPortrait) {
            totalPages *= 2
        }

        // documentName, outputFormat, pageCount
        val info = PrintDocumentInfo.Builder(name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(totalPages)
            .build()
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pageRanges: Array<PageRange>,
        fd: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback,
    ) {
        // if renderer not parsed return
        if (renderer == null) return
        if (cancellationSignal.isCanceled) {
            callback.onWriteCancelled()
            return
        }

        // cache the dimension of the original pdf file
        var srcH = 0
        var srcW = 0
        // Only page 0 is measured, so every page is scaled with the first page's width-to-height
        // ratio.
        synchronized(renderer!!) {
            renderer!!.openPage(0).use {
                srcW = it.width
                srcH = it.height
            }
        }

        val ratio = srcW.toFloat() / srcH
        // use PrintedPdfDocument template instead of PdfDocument
        val pdfDocument = PrintedPdfDocument(context, latestAttributes!!)
        // write each page, use a reference to keep track of async jobs
        val anchor = Reference(0)
        // The requested pages are counted before any task is queued, so the last task can tell it
        // is last. If no page is in range, nothing is queued and no write callback fires.
        for (i in 0 until totalPages) {
            if (inRange(i, pageRanges)) {
                anchor.countingDown++
            }
        }
        val isPortrait = if (latestAttributes?.mediaSize == null) true else latestAttributes!!.mediaSize!!.isPortrait

        for (pageNum in 0 until totalPages) {
            if (inRange(pageNum, pageRanges)) {
                writeSinglePage(
                    ratio,
                    isPortrait,
                    pageNum,
                    anchor,
                    pdfDocument,
                    fd,
                    cancellationSignal,
                    callback,
                )
            }
        }
    }

    // inject page to pdfDocument
    private fun writeSinglePage(
        ratio: Float,
        isPortrait: Boolean,
        pageIndex: Int,
        reference: Reference,
        pdfDocument: PrintedPdfDocument,
        fd: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback,
    ) {
        // calculate new page height and width
        val pw = min(pdfDocument.pageContentRect.width(), pdfDocument.pageContentRect.height()).toFloat()
        // pw is the short side of the content area and ph is its long side, whatever the
        // orientation.
        val ph = max(pdfDocument.pageContentRect.width(), pdfDocument.pageContentRect.height()).toFloat()
        var pageWidth = pw
        var pageHeight = ph
        // Portrait fits the page inside pw by ph and keeps the ratio. With ratio 0.75 and a 500 by
        // 800 area, 800 times 0.75 is 600, which is over 500, so the page becomes 500 by about
        // 667.
        if (isPortrait) {
            pageWidth = pageHeight * ratio
            if (pageWidth > pw) {
                pageWidth = pw
                pageHeight = pageWidth / ratio
            }
        } else {
            // Landscape fits two stacked halves, each pageWidth tall, across the long side. With
            // ratio 0.75 and 500 by 800, 500 times 2 times 0.75 is 750, which is within 800, so
            // pageHeight becomes 750.
            if (pageWidth * 2 * ratio > ph) {
                pageWidth = ph / ratio / 2
            } else {
                pageHeight = ratio * pageWidth * 2
            }
        }

        // In landscape the bitmap is the whole source page, 750 wide and 1000 tall in that
        // example, and each 750 by 500 half fills one output page.
        val width = if (isPortrait) pageWidth else pageHeight
        val height = if (isPortrait) pageHeight else pageWidth * 2
        val screenH = pdfDocument.pageContentRect.width().toInt()
        val screenW = pdfDocument.pageContentRect.height().toInt()
        // use executor to render bitmaps asynchronously
        executor.submit(
            Runnable {
                val isPortrait =
                    if (latestAttributes!!.mediaSize == null) true else latestAttributes!!.mediaSize!!.isPortrait
                val bitmap = loadPageBitmap(pageIndex, isPortrait, width.toInt(), height.toInt())
                // A cancelled task returns before decrementing the counter, so the document is not
                // written for this request.
                if (cancellationSignal.isCanceled) {
                    callback.onWriteCancelled()
                    return@Runnable
                }
                val page = pdfDocument.startPage(pageIndex)
                val x = (screenH - bitmap.width) / 2.0f + pdfDocument.pageContentRect.left
                val y = (screenW - bitmap.height) / 2.0f + pdfDocument.pageContentRect.top
                page.canvas.drawBitmap(bitmap, x, y, Paint())
                pdfDocument.finishPage(page)
                writtenPages.add(pageIndex)
                // Only the executor thread decrements this counter, one task at a time, and the
                // task that brings it to zero writes the whole document to fd.
                reference.countingDown--
                if (reference.countingDown == 0) {
                    synchronized(this) {
                        FileOutputStream(fd.fileDescriptor).use { fos ->
                            try {
                                pdfDocument.writeTo(fos)
                            } catch (e: IOException) {
                                pdfDocument.close()
                                callback.onWriteFailed(e.message)
                                return@Runnable
                            }
                        }
                        pdfDocument.close()
                        callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                    }
                }
            },
        )
    }

    private fun loadPageBitmap(
        pageIndex: Int,
        isPortrait: Boolean,
        screenH: Int,
        screenW: Int,
    ): Bitmap {
        synchronized(renderer!!) {
            // Maps an output page to a source page and a half. In landscape, output page 5 is the
            // bottom half (subIdx 1) of source page 2.
            val idx = if (isPortrait) pageIndex else pageIndex / 2
            val subIdx = if (isPortrait) 0 else pageIndex % 2
            // first try import from preview cache
            if (printPreviewCache != null && printPreviewCache!!.contains(idx)) {
                val wholePage = printPreviewCache!![idx]!!
                if (isPortrait) {
                    return wholePage
                }
                val half = wholePage.height / 2
                return Bitmap.createBitmap(wholePage, 0, subIdx * half, wholePage.width, half)
            }

            val bitmap = Bitmap.createBitmap(screenH, screenW, Bitmap.Config.ARGB_8888)
            renderer!!.openPage(idx).use {
                it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
            }

            // The full page is cached before any cropping, so the other half can be cut from it
            // later.
            printPreviewCache?.push(idx, bitmap)

            if (isPortrait) return bitmap

            val half = screenW / 2
            return Bitmap.createBitmap(bitmap, 0, subIdx * half, screenH, half)
        }
    }

    private fun inRange(
        pageIndex: Int,
        pageRanges: Array<PageRange>,
    ): Boolean {
        for (pages in pageRanges) {
            // Both ends are inclusive, and PageRange.ALL_PAGES spans 0 to Int.MAX_VALUE, so it
            // matches every page.
            if (pageIndex >= pages.start && pageIndex <= pages.end) return true
        }
        return false
    }

    /**
     * A mutable box, so that one counter is shared by all tasks of a single onWrite call.
     */
    private class Reference(var countingDown: Int)
}
