/*
 * Receives a scan result: a barcode and Bluetooth scanner input, either of which may be null.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

public interface FioriBarcodeScanResultListener {
    public fun onResult(barcode: String?, bluetoothScanInput: String?)
}
