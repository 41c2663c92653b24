/*
 * Renders one page of a PdfRenderer into a Compose-observed bitmap state on a background executor.
 * It shares MemCache with every other holder: the placeholder bitmap, and a list of up to ten
 * off-screen thumbnail states that is kept in least-recently-used order. Reading thumbnail queues
 * a render, or a cache touch, and returns the state at once. The state shows the placeholder until
 * the render lands. recycle hands the bitmap back to the shared cache. upscale renders a larger
 * copy into a state that the caller supplies.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.model

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.MemCache.cacheWithCapacity
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.MemCache.defaultBitmap
import java.util.concurrent.ExecutorService

class PDFPageHolder(val renderer: PdfRenderer, val index: Int, val executor: ExecutorService) {
    /**
     * Stops every read of thumbnail during recomposition from rendering again; it is set after the
     * first render or cache touch and cleared only by recycle.
     */
    private var thumbnailOnScreen = false

    private var _thumbnail: MutableState<Bitmap>
    val thumbnail: MutableState<Bitmap>
        @Composable get() {
            executor.submit {
                if (!thumbnailOnScreen) {
                    // A state still in the cache keeps its rendered bitmap, so it is moved to the
                    // end of the list (most recently used) instead of being rendered again.
                    if (cacheWithCapacity.contains(_thumbnail)) {
                        cacheWithCapacity.remove(_thumbnail)
                        cacheWithCapacity.add(_thumbnail)
                    } else {
                        val page = renderer.openPage(index)
                        // The shared placeholder is resized to the page's size, for example from
                        // 100 px wide to 612x792, so unrendered pages show at that size; only the
                        // width is compared.
                        if (defaultBitmap.width != page.width) {
                            defaultBitmap = Bitmap.createScaledBitmap(defaultBitmap, page.width, page.height, true)
                        }
                        _thumbnail.value = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        page.render(_thumbnail.value, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        page.close()
                    }
                    thumbnailOnScreen = true
                }
            }
            return _thumbnail
        }

    fun upscale(holder: MutableState<Bitmap>) {
        synchronized(this) {
            // Twenty times larger at most, and no side over 4096 px, the GL limit the viewer keeps
            // to: a 612x792 page gets about 3165x4096 rather than 12240x15840.
            val factor = minOf(20f, 4096f / _thumbnail.value.width, 4096f / _thumbnail.value.height)
            val largeThumbnail =
                Bitmap.createBitmap((_thumbnail.value.width * factor).toInt(), (_thumbnail.value.height * factor).toInt(), Bitmap.Config.ARGB_8888)
            // The blank large bitmap is shown at once; the page is then rendered into a mutable
            // copy off the calling thread, swapped in, and the blank one is freed.
            holder.value = largeThumbnail
            executor.submit {
                synchronized(this) {
                    val thumbnail = largeThumbnail.copy(Bitmap.Config.ARGB_8888, true)
                    val page = renderer.openPage(index)
                    page.render(thumbnail, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    page.close()
                    holder.value = thumbnail
                    largeThumbnail.recycle()
                }
            }
        }
    }

    fun recycle() {
        executor.submit {
            if (_thumbnail.value != defaultBitmap) {
                cacheWithCapacity.add(_thumbnail)
                // On the eleventh entry the oldest bitmap is freed and its state is reset to the
                // placeholder, so its holder no longer finds it in the cache and renders again on
                // its next read.
                if (cacheWithCapacity.size > 10) {
                    val bitmap = cacheWithCapacity.first()
                    bitmap.value.recycle()
                    cacheWithCapacity.removeFirst()
                    bitmap.value = defaultBitmap
                }
            }
            thumbnailOnScreen = false
        }
    }

    /**
     * defaultBitmap must already be assigned when a holder is built, or the lateinit read throws.
     */
    init {
        _thumbnail = mutableStateOf(defaultBitmap)
    }
}
