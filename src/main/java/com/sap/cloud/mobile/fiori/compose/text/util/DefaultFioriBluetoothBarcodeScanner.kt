package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.ui.input.key.KeyEvent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriBarcodeScanResultListener

/**
 * Default implementation of barcode scanner plugged by other barcode scanner to provide common data cleaning logic and validity verification.
 */
class DefaultFioriBluetoothBarcodeScanner: FioriBluetoothBarcodeScanner {
    /**
     * Each instance owns its own scanner, so scan buffers are never shared between instances.
     */
    private val scanner = DefaultBluetoothBarcodeScanner()
    private var resultListener: FioriBarcodeScanResultListener? = null

    /**
     * Configures the Bluetooth barcode scanner.
     *
     * @param [config] used to configure the Bluetooth barcode scanner.
     */
    override fun config(config: FioriBluetoothScannerConfig) {
        // Takes effect from the next key event. Any partly collected barcode is kept.
        scanner.setScanProperties(config)
    }

    /**
     * Used to process a physical keyboard capture event.
     *
     * @param [event] the key event from a keyboard.
     */
    override fun requestScan(event: KeyEvent) {
        // Until a listener is set, key events are ignored entirely, including timer and prefix
        // tracking.
        resultListener?.let {
            scanner.startScan(event, it)
        }
    }

    /**
     * Used to listen for and process decoded barcode data.
     *
     * @param [listener] used to capture the scanner result.
     */
    override fun setResultListener(listener: FioriBarcodeScanResultListener) {
        this.resultListener = listener
    }
}
