package com.sap.cloud.mobile.fiori.compose.text.ui

/**
 * wrapper listener to receive scan result barcode text and pass it to the result listeners of the barcode scanner manager
 */
internal class ScanResultListenerWrapper(
    private val barcodeScannerManager: FioriBarcodeScannerManager
) : (String) -> Unit {
    override fun invoke(barcode: String) {
        // Both listeners get the same barcode. The legacy lambda is called first, and the new
        // listener gets no Bluetooth input.
        barcodeScannerManager.resultListener?.invoke(barcode)
        barcodeScannerManager.scanResultListener?.onResult(barcode, null)
    }
}
