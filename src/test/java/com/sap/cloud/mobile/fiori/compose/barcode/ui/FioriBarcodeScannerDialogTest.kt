package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import androidx.compose.runtime.mutableStateOf
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FioriBarcodeScannerDialogTest {

    companion object {
    /** Denies the camera permission the screen asked for, as the person would in the system prompt. */
    fun deny(screen: ComposeScreen) {
        val request = shadowOf(screen.activity).lastRequestedPermission
        screen.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        screen.idle()
    }

    fun cameraWithoutPermission() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
    }
    }

    @Test
    fun barcodeScannerDialog_cameraPermissionDenied_reachesItsCallback() {
        cameraWithoutPermission()
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val events = mutableListOf<String>()
        val shown = mutableStateOf(true)
        val screen = ComposeScreen {
            // as a caller does, the dialog is closed when the camera may not be used
            FioriBarcodeScannerDialog(
                displayDialog = shown.value,
                permissionDeniedCallback = { events += "denied"; shown.value = false },
                detectorListener = object : OnMultiBarCodeDetectorListener {}
            )
        }
        deny(screen)
        assertEquals(listOf("denied"), events)
    }
}
