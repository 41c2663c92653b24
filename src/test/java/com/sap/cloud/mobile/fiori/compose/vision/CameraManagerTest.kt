package com.sap.cloud.mobile.fiori.compose.vision

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Range
import android.util.Size
import androidx.activity.ComponentActivity
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import java.time.Duration
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCameraCharacteristics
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

    /** A back camera with a flash, 4x zoom and 640x480 and 320x240 outputs, declared as the camera service reports it. */
    private fun declareBackCamera() {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val formats = listOf(0x22, 0x23, 0x21, 0x1) // implementation-defined, YUV_420_888, BLOB (JPEG), RGBA_8888
        // the preview is no larger than the screen (320x470 here)
        val sizes = listOf(Size(640, 480), Size(320, 240))
        shadowOf(chars).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, 4f))
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMap(
                formats.flatMap { f -> sizes.map { StreamConfiguration(f, it.width, it.height, false) } }.toTypedArray(),
                formats.flatMap { f -> sizes.map { StreamConfigurationDuration(f, it.width, it.height, 33_333_333L) } }.toTypedArray(),
                formats.flatMap { f -> sizes.map { StreamConfigurationDuration(f, it.width, it.height, 0L) } }.toTypedArray(),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false
            ))
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("0", chars)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * The camera opens, but the preview's surface stays null (PreviewView's SurfaceView gets none under Robolectric), so
     * no capture session starts and no frame reaches the analyzer: the region of interest, which only crops frames, is
     * not seen here.
     */
    @Test
    fun bindingAPreviewOpensTheBackCameraAndFlashAndZoomReachIt() {
        declareBackCamera()
        // what camera-camera2's manifest entry names as CameraX's default configuration (this test manifest is not merged)
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = PreviewView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val manager = CameraManager(activity, detector, DetectorConfig())
        var capabilities: CameraCapabilities? = null
        manager.bindView(view, activity) { capabilities = it }
        repeat(100) { if (capabilities == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) } }
        assertTrue("the camera is bound and its capabilities reported", capabilities?.hasFlashUnit == true)

        manager.toggleFlash(true)
        manager.setZoomRatio(2f)
        manager.setZoomRatio(8f) // above the camera's 4x: dropped, not clamped
        manager.cameraExectutor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = ProcessCameraProvider.getInstance(activity).get().availableCameraInfos.single()
        assertEquals(TorchState.ON, camera.torchState.value)
        assertEquals(2f, camera.zoomState.value!!.zoomRatio)
        manager.dispose {}
    }
}
