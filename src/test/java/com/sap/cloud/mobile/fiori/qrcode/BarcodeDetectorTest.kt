/*
 * Feeds BarcodeDetector in-memory bitmaps, a QR code drawn with ZXing and a plain white square,
 * and checks the callback's answer and that the CountDownLatch handed to
 * detectImageAndAnswerSingle is counted down in both cases. The class runs in native graphics mode
 * so the bitmaps keep the pixels set on them for ML Kit to read.
 */
package com.sap.cloud.mobile.fiori.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarcodeDetectorTest {
    // Robolectric creates manifest providers only when first resolved: start ML Kit as its start-up provider does
    // (once per test JVM: its context is static).
    @Before
    fun startMlKit() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    }

    private fun qrBitmap(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // The bitmap takes the matrix's own width and height; true cells become black pixels, the
        // rest white.
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    @Test
    fun decodesAQrImage() {
        val latch = CountDownLatch(1)
        val found = mutableListOf<String?>()
        // The callback gets a Barcode or null; only its raw value is kept.
        BarcodeDetector().detectImageAndAnswerSingle(InputImage.fromBitmap(qrBitmap("https://example.test/app?id=42"), 0), latch) { found += it?.rawValue }
        // Idling the main looper runs the work queued by detection, so the latch and the callback
        // can be checked right after.
        ShadowLooper.idleMainLooper()
        assertEquals(0, latch.count)
        assertEquals(listOf("https://example.test/app?id=42"), found)
    }

    @Test
    fun anImageWithoutBarcodeAnswersNullAndReleasesTheLatch() {
        val blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val latch = CountDownLatch(1)
        var answered = false
        var result: Barcode? = null
        BarcodeDetector().detectImageAndAnswerSingle(InputImage.fromBitmap(blank, 0), latch) { answered = true; result = it }
        ShadowLooper.idleMainLooper()
        assertEquals(0, latch.count)
        assertEquals(true, answered)
        // With no code in the image the callback still runs, with null, and the latch is released,
        // so a caller waiting on it is not left blocked.
        assertNull(result)
    }
}
