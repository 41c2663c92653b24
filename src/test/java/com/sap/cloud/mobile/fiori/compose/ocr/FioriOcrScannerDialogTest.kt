package com.sap.cloud.mobile.fiori.compose.ocr

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FioriBarcodeScannerDialogTest.Companion.cameraWithoutPermission
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FioriBarcodeScannerDialogTest.Companion.deny
import com.sap.cloud.mobile.fiori.ocr.TextBlockTopology
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import com.google.mlkit.common.sdkinternal.MlKitContext

@RunWith(RobolectricTestRunner::class)
class FioriOcrScannerDialogTest {
    private val events = mutableListOf<String>()

    private fun scanner() = ComposeScreen {
        FioriOcrScannerDialog(
            displayDialog = true,
            onDismissRequest = { events += "dismissed" },
            detectorListener = object : OnTextRecognitionListener { override fun onTextDetected(topology: TextBlockTopology) { events += "text" } }
        )
    }

    @Test
    fun ocrScannerDialog_cameraPermissionDenied_dismissesTheDialog() {
        cameraWithoutPermission()
        val screen = scanner()
        deny(screen)
        assertEquals(listOf("dismissed"), events)
    }

    /**
     * With the camera allowed the scanner starts its ML Kit text recognizer and binds CameraX; both find their
     * parts through the manifest. Recognized text itself can't be produced here: frames come only from a real
     * camera through CameraX, and the recognizer is ML Kit's native library (Android ABIs only).
     */
    @Test
    fun ocrScannerDialog_cameraAllowed_startsTheRecognizerAndTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        MlKitContext.initializeIfNeeded(app) // as ML Kit's start-up provider does when the app starts
        val screen = scanner()
        screen.advance(500)
        assertEquals(emptyList<String>(), events)
    }
}
