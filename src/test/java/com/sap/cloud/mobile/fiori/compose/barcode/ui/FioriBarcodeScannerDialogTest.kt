/*
 * Tests the barcode scanner dialog under Robolectric. The companion helpers declare a camera
 * feature while denying the CAMERA permission, and answer the screen's last permission request
 * with a denial. The first test registers one camera, denies the prompt and expects the
 * permission-denied callback once. The second test picks a blank picture from the gallery and
 * expects the listener's not-found call and a not-found dialog whose gallery button starts another
 * image pick. It then picks a ZXing-drawn QR code, which a validator that refuses every code sees,
 * and the listener's onBarcodeDetected is never called.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.annotation.GraphicsMode
import java.io.File
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import androidx.compose.runtime.mutableStateOf
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeValidator
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldsTest
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FioriBarcodeScannerDialogTest {

    /**
     * Placed in a companion object so the helpers can be called without an instance of this test.
     */
    companion object {
    /** Denies the camera permission the screen asked for, as the person would in the system prompt. */
    fun deny(screen: ComposeScreen) {
        val request = shadowOf(screen.activity).lastRequestedPermission
        // A single DENIED entry is passed, which fits a request of one permission.
        screen.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        screen.idle()
    }

    fun cameraWithoutPermission() {
        val app = RuntimeEnvironment.getApplication()
        // The device reports a camera while the app is refused permission to use it.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
    }
    }

    @Test
    fun barcodeScannerDialog_cameraPermissionDenied_reachesItsCallback() {
        cameraWithoutPermission()
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        // Camera "0" with default characteristics gives the camera manager one camera to report.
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
        // The denial must reach the callback exactly once.
        assertEquals(listOf("denied"), events)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [FioriTextFieldsTest.PlatformMediaStoreBitmaps::class])
    fun scannerDialog_aPickedPictureWithoutBarcode_showsTheNotFoundDialog_whichOffersTheGalleryAgain_andACodeTheValidatorRefusesIsNotHandedOver() {
        // ML Kit's context is initialized with the application before the dialog is composed.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val asked = mutableListOf<String>()
        val listener = object : OnMultiBarCodeDetectorListener {
            // Every not-found report is recorded, and the listener returns false.
            override fun onBarcodeNotFound(): Boolean { asked += "not found"; return false }
            override fun onBarcodeDetected(barcode: Barcode) { asked += "detected ${barcode.rawValue}" }
        }
        val validator = object : BarcodeValidator {
            // Every code is recorded and refused, so the listener's onBarcodeDetected cannot be
            // reached by a valid code.
            override fun isValid(barcode: String): Boolean { asked += "checked $barcode"; return false }
        }
        val screen = ComposeScreen { FioriBarcodeScannerDialog(displayDialog = true, barcodeValidator = validator, detectorListener = listener) }
        // the person opens the gallery from the scanner and picks a picture with no barcode on it. (A picture with a
        // code reaching the caller: FioriTextFieldsTest's barcode field test.)
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "GALLERY_BUTTON" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
        val gallery = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        val file = File(screen.activity.cacheDir, "blank.png")
        // A 200 by 200 all-white bitmap saved as PNG, which holds no barcode; PNG is lossless, so
        // the quality argument of 100 has no effect.
        file.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen.activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        screen.idle()

        // Only the not-found report is expected: the validator and the detected callback have not
        // been called.
        assertEquals(listOf("not found"), asked)
        val app = RuntimeEnvironment.getApplication()
        screen.node(app.getString(com.sap.cloud.mobile.fiori.compose.R.string.qr_error_title))
        // Tapping the not-found dialog's gallery button must start a new pick.
        screen.tap(app.getString(com.sap.cloud.mobile.fiori.compose.R.string.qr_error_button_gallery))
        val again = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals("image/*", again.intent.type)

        // A 240 by 240 bit matrix for "SN-4711" is painted pixel by pixel, set bits black and the
        // rest white.
        val matrix = QRCodeWriter().encode("SN-4711", BarcodeFormat.QR_CODE, 240, 240)
        val code = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) code.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val picture = File(screen.activity.cacheDir, "code.png").apply { outputStream().use { code.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The code picture answers the second pick request.
        shadowOf(screen.activity).receiveResult(again.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        screen.idle()
        // The validator sees "SN-4711" and refuses it, so no "detected" entry follows.
        assertEquals(listOf("not found", "checked SN-4711"), asked)
    }
}
