package com.sap.cloud.mobile.fiori.compose.text.ui

import com.sap.cloud.mobile.fiori.compose.text.util.DefaultFioriBluetoothBarcodeScanner
import com.sap.cloud.mobile.fiori.compose.text.util.FioriBluetoothBarcodeScanner
import kotlin.ReplaceWith

/**
 * Default FioriBarcodeScannerManager
 *
 * @property alwaysUseCamera Boolean: Set to true to always use camera-based scanning.
 * @property resultListener Optional callback to handle the scanned data.
 * @property intentOutputAction String: The intent output action.
 * @property bluetoothScanner FioriBluetoothBarcodeScanner: The Bluetooth scanner that will be used for Bluetooth scanning.
 *
 */
@Suppress("DEPRECATION")
internal class DefaultFioriBarcodeScannerManager(
    public override var alwaysUseCamera: Boolean = false,
    resultListener: ((String) -> Unit)? = null,
    public override var intentOutputAction: String = "scan",
    public override var bluetoothScanner: FioriBluetoothBarcodeScanner? = DefaultFioriBluetoothBarcodeScanner(),
) : FioriBarcodeScannerManager {
    /**
     * Unlike scanResultListener, this listener is not passed to the Bluetooth scanner here.
     */
    @Deprecated("Deprecated", ReplaceWith("scanResultListener"))
    public override var resultListener: ((String) -> Unit)? = resultListener
    /**
     * The Bluetooth scanner receives the listener when it is assigned.
     */
    public override var scanResultListener: FioriBarcodeScanResultListener? = null
        set(value) {
            field = value
            // Null is not forwarded, so the Bluetooth scanner keeps the last listener it was
            // given.
            if (value != null) {
                bluetoothScanner?.setResultListener(value)
            }
        }
}
