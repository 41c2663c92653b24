/*
 * Settings that a barcode scanner manager exposes: whether to always use the camera, an intent
 * output action, an optional Bluetooth scanner and the result listeners.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import com.sap.cloud.mobile.fiori.compose.text.util.FioriBluetoothBarcodeScanner

public interface FioriBarcodeScannerManager {
    public var alwaysUseCamera: Boolean
    public var intentOutputAction: String
    public var bluetoothScanner: FioriBluetoothBarcodeScanner?

    public var scanResultListener: FioriBarcodeScanResultListener?

    @Deprecated("Deprecated", ReplaceWith("scanResultListener"))
    public var resultListener: ((barcode: String) -> Unit)?
}
