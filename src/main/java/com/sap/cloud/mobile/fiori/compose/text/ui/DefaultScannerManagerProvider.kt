package com.sap.cloud.mobile.fiori.compose.text.ui

/**
 * DefaultScannerManagerProvider is used to create the default FioriBarcodeScannerManager
 */
internal object DefaultScannerManagerProvider: () -> FioriBarcodeScannerManager {
    override fun invoke(): FioriBarcodeScannerManager {
        // Each call builds a new manager, and nothing is cached or shared.
        return DefaultFioriBarcodeScannerManager()
    }
}
