/*
 * Background job that renders the queued in-range page indices into padded bitmaps and publishes
 * them to the scroller state. It takes the pending indices under the renderer lock and renders
 * each page under the executor lock. Afterwards it schedules paging on the main thread. Under the
 * renderer lock again, it pushes the bitmaps into the high-resolution cache, removes its request
 * and toggles pendingReload.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.util.Log
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadPageRenderTask(
    private val renderer : PdfRenderer,
    private val totalPages : Int,
    private val holderWithoutPadding : Bitmap,
    private val contentWidth : Float,
    private val contentHeight : Float,
    private val executor : ExecutorService,
    private val defaultWidth : Int,
    private val defaultHeight : Int,
    private val padding : Int,
    private val scrollState: FioriPDFScrollerState,
    private val scope: CoroutineScope,
    private val pendingRenderingIndex : MutableSet<Int>,
    private val requestSets: MutableSet<Request>,
    private val request : Request
) : Runnable {
    override fun run() {
        Log.d(TAG, " enter loading thread")
        val renderedPages : MutableMap<Int,Bitmap> = mutableMapOf()
        // Copying and clearing happen as one locked step, so an index queued after the copy stays
        // in the set for a later task.
        val pages = synchronized(renderer){
            val pending = pendingRenderingIndex.toList()
            pendingRenderingIndex.clear()
            pending
        }
        var fainted = false
        for (i in pages) {
            // Out-of-range indices such as -1 or totalPages are skipped without rendering.
            if (i >= 0 && i < totalPages) {
                Log.d(
                    TAG,
                    "holderWithPadding width is ${holderWithoutPadding.width}, height is ${holderWithoutPadding.height}"
                )
                val pageBitmap = Bitmap.createBitmap(
                    contentWidth.toInt(),
                    contentHeight.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                // PdfRenderer allows only one open page at a time, so opening, rendering and
                // closing stay together inside this lock.
                synchronized(executor) {
                    Log.d(TAG, "requesting page $i")
                    val page = renderer.openPage(i)
                    page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    page.close()
                }
                val pdfHolder = pageBitmap.addPadding(defaultWidth, defaultHeight, padding)
                Log.d(TAG, "pdfHolder size is ${pdfHolder.width}*${pdfHolder.height}")
                // These ratios are overwritten for each page, so the last rendered page's values
                // remain; for example, 800 / 1000 gives 0.8.
                scrollState.contentHorizontalRatio = pageBitmap.width.toFloat() / pdfHolder.width.toFloat()
                scrollState.contentVerticalRatio = pageBitmap.height.toFloat() / pdfHolder.height.toFloat()
                renderedPages[i] = pdfHolder
                fainted = true
            }
        }
        if(fainted){
            scope.launch(Dispatchers.Main){
                scrollState.paging()
            }
        }
        if(renderedPages.isNotEmpty()) {
            synchronized(renderer) {
                for((i, bitmap) in renderedPages) {
                    scrollState.bitmapHResCache.push(i, bitmap)
                }
                requestSets.remove(request)
                // The flag is toggled rather than set, so each completed batch changes its value
                // even if nothing reset it after the previous batch.
                scrollState.pendingReload = !scrollState.pendingReload
                Log.d(TAG, "$request consumed")
            }
        }
    }

}
