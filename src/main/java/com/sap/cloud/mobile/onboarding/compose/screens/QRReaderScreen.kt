package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.AssociatedHyperlink
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeConfig
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FioriBarcodeScannerBox
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleSettings
import com.sap.cloud.mobile.onboarding.compose.settings.QRCodeReaderScreenSettings

/**
 * A screen that allows the user to scan barcodes / QR codes from camera.  The raw value of the
 * first detected code is passed to [onCodeDetected].
 *
 * @param scannerVisibleState the [MutableState] that controls the visibility of the scanner.  This
 * state will be changed to false by the composable after the QRCode is successfully found
 * @param settings the [QRCodeReaderScreenSettings] that controls the appearance of the screen
 * @param rationaleSettings the [PermissionRationaleSettings] that shows a Rationale Screen
 * if permission is not granted yet.  This parameter is nullable
 * if no Rationale Screen is needed.
 * @param config instance of [LaserScannerConfig] to be used to register and unregister listener.
 * @param onClose handler for close button
 * @param onCodeNotFound handler that is called if no QRCode was found.  The default value
 * is null.  In this case, the default handler in super class is called.
 * @param onPermissionDenied handler called when permission was denied
 * @param onCodeDetected handler called when a QRCode is read successfully
 */
@Composable
fun QRReaderScreen(
    scannerVisibleState: MutableState<Boolean> = remember { mutableStateOf(true) },
    settings: QRCodeReaderScreenSettings? = null,
    rationaleSettings: PermissionRationaleSettings? = null,
    config: LaserScannerConfig? = null,
    onClose: () -> Unit = {},
    onCodeNotFound: (() -> Unit)? = null,
    onPermissionDenied: () -> Unit = {},
    onCodeDetected: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current
        // Explicit settings take precedence over the ones from LocalScreenSettings.
        val qrCodeReaderScreenSettings =
            settings ?: LocalScreenSettings.current.qrCodeReaderScreenSettings
        if (scannerVisibleState.value) {
            val modChildren = Modifier
                .fillMaxSize()
                .statusBarsPadding()
            // Stays null when rationaleSettings is null, and then no rationale screen is supplied
            // to the scanner.
            val presenter: (@Composable (() -> Unit, () -> Unit) -> Unit)? = rationaleSettings?.let {
                @Composable
                { onGranted: () -> Unit, onDenied: () -> Unit ->
                    val onResult = remember(onGranted, onDenied) {
                        { granted: Boolean -> if (granted) onGranted() else onDenied() }
                    }
                    PermissionRationaleScreen(it, onResult)
                }
            }
            val barcodeConfig = BarcodeConfig.Builder()
                .setAutoFocus(qrCodeReaderScreenSettings.autoFocus)
                .setBarCodeFormat(qrCodeReaderScreenSettings.barcodeFormat)
                .setScanInterval(qrCodeReaderScreenSettings.scanInternal)
                .build()

            val associatedHyperlink = AssociatedHyperlink.Builder().
                appendNormalString(qrCodeReaderScreenSettings.barcodeScanHint(context)).build()
            FioriBarcodeScannerBox(
                modifier = modChildren,
                rationaleScreen = presenter,
                hyperlink = associatedHyperlink,
                barcodeConfig = barcodeConfig,
                permissionDeniedCallback = { onPermissionDenied() },
                onDismissRequest = { onClose() },
                detectorListener = object : OnMultiBarCodeDetectorListener {
                    override fun onBarcodeDetected(barcode: Barcode) {
                        barcode.rawValue?.let {
                            // Setting this to false before calling onCodeDetected makes the next
                            // recomposition show LoadingScreen instead of the scanner. A barcode
                            // with a null rawValue is ignored and leaves the scanner open.
                            scannerVisibleState.value = false
                            onCodeDetected(it)
                        }
                    }
                    override fun onBarcodeNotFound(): Boolean {
                        // With no onCodeNotFound, the safe call gives null and the elvis returns
                        // the result of the default handler. Otherwise the handler runs, its Unit
                        // result is non-null, and true is returned.
                        onCodeNotFound?.invoke() ?: return super.onBarcodeNotFound()
                        return true
                    }
                }
            )
        } else LoadingScreen()
    }
    // This sits outside the visibility check, so the listener stays registered while the loading
    // screen shows.
    config?.let {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on lifecycleOwner, so the old listener is unregistered and a new one registered
        // whenever the owner changes. It is also unregistered when this leaves composition.
        DisposableEffect(lifecycleOwner) {
            it.registerListener(context, onCodeDetected)
            onDispose {
                it.unregisterListener(context)
            }
        }
    }
}
