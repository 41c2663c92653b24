package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.common.Mipmap
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import java.util.concurrent.ExecutorService

private val TAG = "FioriPDFPage"

@Composable
private fun BoxWithConstraintsScope.loadPage(
    pageNum: Int,
    pdfRenderer: PdfRenderer,
    pdfPageBufferState: FioriPDFScrollerState,
    constraintWidth: Int,
    constraintHeight: Int,
    originBitmap: Bitmap,
    executorService: ExecutorService
) {
    val requests = remember(pdfRenderer) {
        LinkedHashSet<Request>()
    }
    val pageCount = pdfRenderer.pageCount
    val pendingPages = remember(pdfRenderer) {
        LinkedHashSet<Int>()
    }

    // The padding is taken as a fraction of the inner width, not the full width. With 1000 px
    // width and 50 px padding: 50 / 900 ≈ 0.0556.
    val paddingHorizontalRatio =
        LocalDensity.current.run { PADDING_HORIZON.toPx() / (constraintWidth - PADDING_HORIZON.toPx() * 2) }
    val paddingVerticalRatio =
        LocalDensity.current.run { PADDING_VERTICAL.toPx() / (constraintHeight - PADDING_VERTICAL.toPx() * 2) }
    Log.d(
        TAG,
        "horizon ratio is $paddingHorizontalRatio , vertical ratio is $paddingVerticalRatio"
    )
    val paddingColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4.toArgb()
    // Cache reads and all page-buffer assignments happen while holding the renderer's monitor, so
    // the whole neighbourhood is updated as one step.
    synchronized(pdfRenderer) {
        val currentPDFBitmap = pdfPageBufferState.bitmapHResCache.get(pageNum)
        val prevPDFBitmap = pdfPageBufferState.bitmapHResCache.get(pageNum - 1)
        val nextPDFBitmap = pdfPageBufferState.bitmapHResCache.get(pageNum + 1)
        Log.d(
            TAG,
            "currentPDFBitmap size is ${currentPDFBitmap?.bitmap?.width}*${currentPDFBitmap?.bitmap?.height}"
        )
        Log.d(
            TAG,
            "prevPDFBitmap size is ${prevPDFBitmap?.bitmap?.width}*${prevPDFBitmap?.bitmap?.height}"
        )
        Log.d(
            TAG,
            "nextPDFBitmap size is ${nextPDFBitmap?.bitmap?.width}*${nextPDFBitmap?.bitmap?.height}"
        )
        val originWidth = originBitmap.width
        val originHeight = originBitmap.height
        // The scaled page width for the origin bitmap. With origin 900 and a ratio of 0.0556: 900
        // * (1 - 0.111) ≈ 800, which leaves 50 px each side.
        val dstWidthGap = originWidth * (1.0f - paddingHorizontalRatio * 2)
        val dstHeightGap = originHeight * (1.0f - paddingVerticalRatio * 2)
        // Keyed only on the scaled width, so the bitmap is recreated only when that width changes.
        val pdfBitmap = remember(dstWidthGap) {
            Bitmap.createBitmap(
                dstWidthGap.toInt(),
                dstHeightGap.toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        val originPaddingBitmap = remember(dstWidthGap) {
            pdfBitmap.addPadding(
                originWidth,
                originHeight,
                paddingColor
            )
        }
        var currentPDFPageIndex = pageNum
        var prevPDFPageIndex = pageNum - 1
        var nextPDFPageIndex = pageNum + 1
        var prevPrevPDFPageIndex = pageNum - 2
        var nextNextPDFPageIndex = pageNum + 2
        if (currentPDFBitmap != null) {
            pdfPageBufferState.currentPageBuffer = currentPDFBitmap
        } else {
            // With no high-res page cached, a padded blank placeholder of the origin size is
            // shown.
            pdfPageBufferState.currentPageBuffer = Mipmap(originPaddingBitmap)
        }

        // This means pageNum >= 1, so a previous page exists. The nested test at pageNum >= 2
        // allows two pages back; -1 marks a neighbour that does not exist.
        if ((currentPDFPageIndex + 1) > 1) {
            if (prevPDFBitmap != null) {
                pdfPageBufferState.prevPageBuffer = prevPDFBitmap
            } else {
                pdfPageBufferState.prevPageBuffer = Mipmap(originPaddingBitmap)
            }
            if ((currentPDFPageIndex + 1) > 2) {
                prevPrevPDFPageIndex = currentPDFPageIndex - 2
            } else {
                prevPrevPDFPageIndex = -1
            }
        } else {
            prevPrevPDFPageIndex = -1
            prevPDFPageIndex = -1
            pdfPageBufferState.prevPageBuffer = Mipmap(originPaddingBitmap)
        }
        // A next page exists only while pageNum + 1 < pageCount, and a second one while pageNum +
        // 2 < pageCount.
        if ((currentPDFPageIndex + 1) < pageCount) {
            if (nextPDFBitmap != null) {
                pdfPageBufferState.nextPageBuffer = nextPDFBitmap
            } else {
                pdfPageBufferState.nextPageBuffer = Mipmap(originPaddingBitmap)
            }
            if ((currentPDFPageIndex + 1) < pageCount - 1) {
                nextNextPDFPageIndex = currentPDFPageIndex + 2
            } else {
                nextNextPDFPageIndex = -1
            }
        } else {
            nextPDFPageIndex = -1
            nextNextPDFPageIndex = -1
            pdfPageBufferState.nextPageBuffer = Mipmap(originPaddingBitmap)
        }
        pdfPageBufferState.zoomMipmap()
        // The set is cleared only when all five indices exist. Near the first or last page,
        // earlier entries stay in it and new ones are added to them.
        if (currentPDFPageIndex != -1 && prevPDFPageIndex != -1 &&
            nextPDFPageIndex != -1 && nextNextPDFPageIndex != -1 && prevPrevPDFPageIndex != -1
        ) {
            pendingPages.clear()
        }
        if (currentPDFPageIndex != -1) {
            pendingPages.add(currentPDFPageIndex)
        }
        if (prevPDFPageIndex != -1) {
            pendingPages.add(prevPDFPageIndex)
        }
        if (nextPDFPageIndex != -1) {
            pendingPages.add(nextPDFPageIndex)
        }
        if (prevPrevPDFPageIndex != -1) {
            pendingPages.add(prevPrevPDFPageIndex)
        }
        if (nextNextPDFPageIndex != -1) {
            pendingPages.add(nextNextPDFPageIndex)
        }
        if (pendingPages.isNotEmpty()) {
            /**
             * create a request and add it to request queue
             */
            val request =
                Request(
                    currentPDFPageIndex,
                    prevPDFPageIndex,
                    nextPDFPageIndex,
                    prevPrevPDFPageIndex,
                    nextNextPDFPageIndex
                )
            // A request already held in the set is not queued again.
            if (!requests.contains(request)) {
                val requestList = request.allRequests
                var isCacheMissed = false
                // A task is submitted only if at least one existing page of the request is missing
                // from the high-res cache. -1 entries are skipped.
                for (pageIndex in requestList) {
                    if (pageIndex == -1) continue
                    if (!pdfPageBufferState.bitmapHResCache.contains(pageIndex)) {
                        isCacheMissed = true
                        break
                    }
                }
                if (isCacheMissed) {
                    Log.d(TAG, "add request $request to job queue")
                    requests.add(request)

                    /**
                     * load page
                     */
                    val coroutineScope = rememberCoroutineScope()
                    executorService.submit(
                        LoadPageRenderTask(
                            pdfRenderer,
                            pageCount,
                            pdfBitmap,
                            dstWidthGap,
                            dstHeightGap,
                            executorService,
                            originWidth,
                            originHeight,
                            paddingColor,
                            pdfPageBufferState,
                            coroutineScope,
                            pendingPages,
                            requests,
                            request
                        )
                    )
                }
            }
        }
    }

}

private fun Bitmap.addPadding(
    targetWidth: Int,
    targetHeight: Int,
    backgroundColor: Int
): Bitmap {
    // The bitmap is centred. The offsets are halves of the size difference, and they are truncated
    // to ints when sizing the new bitmap.
    val paddingStart = (targetWidth - this.width) / 2F
    val paddingBottom = (targetHeight - this.height) / 2F
    // If the target is not larger in both dimensions, the receiver itself is returned and no new
    // bitmap is allocated.
    if (paddingBottom <= 0 || paddingStart <= 0) {
        return this
    }
    val bmpWithPadding =
        Bitmap.createBitmap(
            this.width + paddingStart.toInt() * 2,
            this.height + paddingBottom.toInt() * 2,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(bmpWithPadding)

    //Draw padding
    canvas.drawRect(
        0F,
        0F,
        paddingStart,
        bmpWithPadding.height.toFloat(),
        Paint().apply { color = backgroundColor })
    // The four strips are left (full height), top, bottom and right. Together they cover
    // everything outside the centred image.
    canvas.drawRect(
        paddingStart,
        0F,
        bmpWithPadding.width.toFloat(),
        paddingBottom,
        Paint().apply { color = backgroundColor })

    //Draw padding
    canvas.drawRect(
        paddingStart,
        bmpWithPadding.height - paddingBottom,
        bmpWithPadding.width.toFloat(),
        bmpWithPadding.height.toFloat(),
        Paint().apply { color = backgroundColor })
    canvas.drawRect(
        bmpWithPadding.width - paddingStart,
        paddingBottom,
        bmpWithPadding.width.toFloat(),
        bmpWithPadding.height - paddingBottom,
        Paint().apply { color = backgroundColor })
    // Draw the bitmap over padding
    canvas.drawBitmap(this, paddingStart, paddingBottom, null)
    return bmpWithPadding
}

/**
 * Reading any of these locals without a CompositionLocalProvider throws immediately.
 */
internal val LocalScaleFactor = compositionLocalOf<Float> { error("CompositionLocalProvider expected") }

internal val LocalPBoxParser = compositionLocalOf<PBoxParser> {
    error(
        "CompositionLocalProvider expected"
    )
}

internal val LocalScrollbarWidth = compositionLocalOf<Dp> { error("CompositionLocalProvider expected") }

internal val LocalBottomPadding = compositionLocalOf<Dp> { error("CompositionLocalProvider expected") }

internal val LocalFioriPDFUriHandler = compositionLocalOf<UriHandler> {
    error("No UriHandler provided")
}

/**
 * A default implementation of [UriHandler] which uses [Context.startActivity] with an [Intent]
 * to open the URI on the device.
 */
@Composable
fun defaultUriHandler(): UriHandler {
    val context = LocalContext.current
    return object : UriHandler {
        override fun openUri(uri: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            // Throws ActivityNotFoundException when no installed app handles ACTION_VIEW for the
            // URI.
            context.startActivity(intent)
        }
    }
}

/**
 * Get how much of the vertical padding is not covered by the vertical gap that remains
 * when the page is scaled to fit the width minus the horizontal padding.
 *
 * @dstWidth this is the canvas ui(the dst PdfBitmap) width
 * @dstHeight this is the canvas ui(the dst PdfBitmap) height
 * @paddingHorizontal the horizontal padding value of UI(dstPdfBitmap)
 * @dstPaddingVertical the vertical padding value of UI(dstPdfBitmap)
 */
fun dstHeightGap(
    dstWidth: Int,
    dstHeight: Int,
    paddingHorizontal: Float,
    dstPaddingVertical: Float
): Float {

    /**
     * scaledWidth = dst_width - paddingH * 2 (PDF pager scaled bitmap width)
     * scaledHeight = scaledWidth * dst_height / dst_width (PDF pager scaled bitmap height)
     * Get the vertical gap = (dst_height - scaledHeight) / 2
     * paddingGap = paddingV - vertical gap
     * If paddingGap < 0 return 0, means the vertical gap is larger than paddingV
     * OTHERWISE return paddingGap, the part of paddingV the vertical gap doesn't cover
     */
    val paddingGap =
        dstPaddingVertical - (dstHeight - (dstWidth - paddingHorizontal * 2f) * dstHeight / dstWidth) / 2f
    // A negative value means the natural gap already exceeds the vertical padding, so no extra
    // space is needed.
    if (paddingGap < 0) {
        return 0f
    }
    return paddingGap
}
