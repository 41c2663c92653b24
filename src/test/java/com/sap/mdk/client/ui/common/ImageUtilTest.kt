package com.sap.mdk.client.ui.common

import android.util.Base64
import android.widget.ImageView
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.ui.fiori.common.NativeImagesBridge
import com.sap.mdk.client.ui.opendocument.OpenDocumentBridge
import com.sap.mdk.client.ui.opendocument.okHttpClient
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ImageUtilTest {
    private val context = RuntimeEnvironment.getApplication()
    private val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="24" height="12"><rect width="24" height="12" fill="red"/></svg>"""

    @Test
    fun resourceAndSvgImagesBecomeBitmaps() {
        assertNotNull(ImageUtil.stringToBitmapDrawable("res://ic_check_black_24dp", context).bitmap)
        val data = "data:image/svg+xml;base64," + Base64.encodeToString(svg.toByteArray(), Base64.NO_WRAP)
        val fromData = ImageUtil.stringToBitmapDrawable(data, context).bitmap
        assertEquals(24 to 12, fromData.width to fromData.height)
        val fromBridge = NativeImagesBridge().convertSvgtoImage(svg)!!
        assertEquals(24 to 12, fromBridge.width to fromBridge.height)
    }

    @Test
    fun fontIconImagesMarkedCustomSizeAreNotScaled() {
        // The host renders a font icon to a PNG data string, marked "customsize" when it has its own size.
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        val icon = "data:image/png;customsize;base64,$png"
        assertNotNull(ImageUtil.stringToBitmapDrawable(icon, context).bitmap)
        val view = ImageView(context)
        ImageUtil.updateImageViewScaleTypeAndStyle(view, icon, null)
        assertEquals(ImageView.ScaleType.CENTER, view.scaleType)
        ImageUtil.updateImageViewScaleTypeAndStyle(view, "data:image/png;base64,$png", null)
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.scaleType)
    }

    @Test
    fun plainHttpAndBrokenSvgGiveNoBitmap() {
        assertNull(ImageUtil.stringToBitmapDrawable("http://example.com/a.png", context).bitmap)
        assertNull(NativeImagesBridge().convertSvgtoImage("<svg"))
    }

    @Test
    fun pdfImagesAreDownloadedOnlyOverHttpsAndAFailedDownloadIsRejected() {
        // The page itself can't be rendered here: PdfRenderer needs pdfium, which Robolectric lacks.
        ClientProvider.set(OkHttpClient()) // set by the onboarding before the host asks for images
        val answers = LinkedBlockingQueue<String>()
        val resolve = object : IPromiseCallback {
            override fun onResolve(result: Any?) { answers += "resolved" }
            override fun onRejected(code: String?, message: String?, error: Exception?) {}
        }
        val reject = object : IPromiseCallback {
            override fun onResolve(result: Any?) {}
            override fun onRejected(code: String?, message: String?, error: Exception?) { answers += message!! }
        }
        NativeImagesBridge().downloadPdf("http://example.com/a.pdf", context, resolve, reject)
        assertEquals("NativeImages: Failed to download document, cannot open http urls", answers.poll())
        // nothing listens on this port any more, so the download fails
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        NativeImagesBridge().downloadPdf("https://localhost:$port/a.pdf", context, resolve, reject)
        assertEquals("NativeImages: Failed to open document", answers.poll(10, TimeUnit.SECONDS))
        assertFalse(OpenDocumentBridge.lock)
        // the failed download leaves no cache file behind, so asking again downloads again
        NativeImagesBridge().downloadPdf("https://localhost:$port/a.pdf", context, resolve, reject)
        assertEquals("NativeImages: Failed to open document", answers.poll(10, TimeUnit.SECONDS))
        // a mistyped port: no request can be made of the URL
        NativeImagesBridge().downloadPdf("https://localhost:80800/a.pdf", context, resolve, reject)
        assertEquals("NativeImages: Failed to open document", answers.poll())
        // else a later request for a cached pdf would wait for it forever
        assertFalse(OpenDocumentBridge.lock)
        okHttpClient = null // the bridges' shared client: the next test's app starts without one, as a new process does
    }

    @Test
    fun aPdfTheServerRefusesIsRejectedWithoutACrashAndAskedForAgainNextTime() {
        val asked = AtomicInteger()
        // the server answers every request with 404
        ClientProvider.set(OkHttpClient.Builder().addInterceptor { chain ->
            asked.incrementAndGet()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("Not Found").body("".toResponseBody()).build()
        }.build())
        val crashes = LinkedBlockingQueue<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        val answers = LinkedBlockingQueue<String>()
        val cachedFiles = LinkedBlockingQueue<Int>()
        val promise = object : IPromiseCallback {
            override fun onResolve(result: Any?) { answers += "resolved" }
            override fun onRejected(code: String?, message: String?, error: Exception?) {
                cachedFiles += File(context.cacheDir, "document_cache").list()!!.size
                answers += message!!
            }
        }
        try {
            NativeImagesBridge().downloadPdf("https://localhost/missing.pdf", context, promise, promise)
            assertEquals("OpenDocument: Failed to open document, Not Found", answers.poll(10, TimeUnit.SECONDS))
            // the empty cache file is gone once the rejection is reported, so asking again at once downloads again
            assertEquals(0, cachedFiles.poll())
            NativeImagesBridge().downloadPdf("https://localhost/missing.pdf", context, promise, promise)
            assertEquals("OpenDocument: Failed to open document, Not Found", answers.poll(10, TimeUnit.SECONDS))
            assertEquals(2, asked.get())
            assertNull(crashes.poll(1, TimeUnit.SECONDS))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            okHttpClient = null
        }
    }
}
