package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.ui.input.key.KeyEvent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriBarcodeScanResultListener

/**
 * FioriBluetoothBarcodeScanner class
 *
 * If a compatible barcode scanner is connected via Bluetooth, this class manages data capture and allows for data cleaning and the ability to set various parameters, such as scanning mode, prefix, and suffix.
 */
interface FioriBluetoothBarcodeScanner {

    /**
     * Configures the Bluetooth barcode scanner.
     *
     * @param [config] used to configure the Bluetooth barcode scanner.
     */
    fun config(config: FioriBluetoothScannerConfig)

    /**
     * Intercepts a key event from a keyboard.
     *
     * @param [event] the key event from a keyboard.
     */
    fun requestScan(event: KeyEvent)

    /**
     * Listens for and processes decoded barcode data.
     *
     * @param [listener] used to capture the scanner result.
     */
    fun setResultListener(listener: FioriBarcodeScanResultListener)
}
