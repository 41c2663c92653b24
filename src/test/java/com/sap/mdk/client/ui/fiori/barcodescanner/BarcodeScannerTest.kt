/*
 * Tests the barcode scanner's two entry points against Robolectric's package manager and
 * permission shadows. create shows a dialog fragment tagged "_mdk_barcode_" whose reader view
 * reports a read code and closes the dialog. check reports whether the camera can be used: true
 * when the feature exists and permission is granted, and false when there is no camera. When
 * permission is missing, check asks for it and reports the answer that comes back through
 * ActivityHandler.onRequestPermissionsResult. Each callback is recorded as a "kind:value" string
 * so one list comparison checks both order and content.
 */
package com.sap.mdk.client.ui.fiori.barcodescanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.fiori.qrcode.QRCodeReaderScreen
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.activityHandler.ActivityHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(org.robolectric.RobolectricTestRunner::class)
class BarcodeScannerTest {
    /**
     * Each outcome becomes "scanned:", "scanError:", "checked:" or "checkError:" plus its value.
     */
    private class Recorder : IBarcodeScannerCallback {
        val events = mutableListOf<String>()
        override fun finishedScanningWithResults(data: String?) { events += "scanned:$data" }
        override fun finishedScanningWithErrors(data: String?) { events += "scanError:$data" }
        override fun finishedCheckingWithResults(data: Boolean?) { events += "checked:$data" }
        override fun finishedCheckingWithErrors(data: String?) { events += "checkError:$data" }
    }

    private fun activity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun scanDialogReportsTheReadCodeAndCloses() {
        val activity = activity()
        val callback = Recorder()
        BarcodeScanner(activity).create(null, callback)
        // The dialog fragment is committed through posted work, so the looper is idled before
        // looking it up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("_mdk_barcode_") as BarcodeDialogFragment
        val reader = dialog.requireView().findViewById<QRCodeReaderScreen>(R.id.qrcode_screen)!!
        // An empty code is expected to be ignored; only the following non-empty one may be
        // reported.
        reader.onBarcodeDetected("")
        reader.onBarcodeDetected("https://example.com/app")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("scanned:https://example.com/app"), callback.events)
        // After a code is read the fragment is expected to be gone.
        assertNull(activity.supportFragmentManager.findFragmentByTag("_mdk_barcode_"))
    }

    @Test
    fun cameraCheckWithPermissionGrantedReportsTrue() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val callback = Recorder()
        // Checked without idling, so with permission already granted the answer is given
        // synchronously.
        BarcodeScanner(activity()).check(null, callback)
        assertEquals(listOf("checked:true"), callback.events)
    }

    @Test
    fun cameraCheckWithoutPermissionAsksAndReportsTheAnswer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = activity()
        val callback = Recorder()
        BarcodeScanner(activity).check(null, callback)
        // The request Robolectric recorded when check asked for the camera permission.
        val request = shadowOf(activity).lastRequestedPermission
        assertNotNull(request)
        // The request carries the scanner's REQUEST_CODE, which is how ActivityHandler routes the
        // answer back.
        assertEquals(BarcodeScanner.REQUEST_CODE.toInt(), request.requestCode)

        // The host hands every permission answer to ActivityHandler, which routes the scanner's code.
        assertEquals(false, ActivityHandler.onRequestPermissionsResult(7, request.requestedPermissions, intArrayOf(0), activity))
        // The scanner's own code is handled, returning true, and the denial is reported as false.
        assertEquals(true, ActivityHandler.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED), activity))
        assertEquals(listOf("checked:false"), callback.events)
    }

    @Test
    fun noCameraReportsFalse() {
        val app = RuntimeEnvironment.getApplication()
        // With no camera feature the check reports false.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, false)
        val callback = Recorder()
        BarcodeScanner(activity()).check(null, callback)
        assertEquals(listOf("checked:false"), callback.events)
    }
}
