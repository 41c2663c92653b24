package com.sap.cloud.mobile.fiori.compose.vision

import android.content.Context
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraManagerTest {

    /** A detector that reads the code from the picture's name; a picture named "blank" has none. */
    private val detector = object : Detector<String, DetectorConfig>() {
        override fun stop() {}
        override fun detectImageAndAnswerSingle(uri: Uri, context: Context, block: (result: String?) -> Unit) =
            block(uri.lastPathSegment?.takeIf { it != "blank" })
    }

    @Test
    fun detectionsOfPicturesReachTheCallbackOnTheMainThreadUntilDisposed() {
        val context = RuntimeEnvironment.getApplication()
        val manager = CameraManager(context, detector, DetectorConfig())
        val found = mutableListOf<String>()
        var notFound = 0
        manager.detectorListener = object : ResultCallbackAgent<String> {
            override fun onResultDetected(result: String) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                found += result
            }
            override fun onResultNotFound(): Boolean { notFound++; return true }
        }
        // Before a camera is bound, region, flash and zoom are only queued and change nothing.
        manager.postROI(ROI(0.1f, 0.25f, 0.8f, 0.5f))
        manager.toggleFlash(true)
        manager.setZoomRatio(2f)
        manager.postDetection(Uri.parse("content://pictures/4006381333931"), context)
        manager.postDetection(Uri.parse("content://pictures/blank"), context)
        manager.cameraExectutor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("4006381333931"), found)
        assertEquals(1, notFound)

        var disposed = false
        manager.dispose { disposed = true }
        assertTrue(disposed)
        assertTrue(manager.cameraExectutor.isShutdown)
    }
}
