package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import com.sap.cloud.mobile.fiori.qrcode.ScannerReceiver
import com.sap.cloud.mobile.fiori.qrcode.ScannerUtil

/** Class for configuring a laser scanner */
data class LaserScannerConfig(
    /** QRCode scanner utility */
    val scanner: ScannerUtil,

    /** Onboarding scanner profile name */
    val profileName: String) {

    /**
     * Register a listener for laser scanner events
     *
     * @param context App context to listen from
     * @param codeHandling Function to call when a bar code has been scanned
     */
    fun registerListener(context: Context, codeHandling: (String) -> Unit) {
        scanner.registerReceivers(context, object : ScannerReceiver.OnResultReceivedListener {
            override fun onBarcodeDetected(barcode: String) {
                // Null and empty barcodes are dropped, so codeHandling only ever receives a
                // non-empty string.
                barcode?.let {
                    if (it.isNotEmpty()) {
                        codeHandling(it)
                    }
                }
            }

            // Attach and detach status is ignored; only scanned codes reach the caller.
            override fun onScannerDetected(isScannerAttached: Boolean) {}
        }, profileName)
        scanner.requestLaserScannerStatus(context)
    }

    /**
     * Un-register the listener for laser scanner events
     *
     * @param context App context that was listening
     */
    fun unregisterListener(context: Context) {
        scanner.unRegisterReceivers(context)
    }
}
