/*
 * Builds a new default FioriBarcodeScannerCustomization on each call, through a private factory
 * object invoked as a function.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

private object LocalFioriBarcodeCustomizationFactory : () -> FioriBarcodeScannerCustomization {
    override fun invoke(): FioriBarcodeScannerCustomization {
        return FioriBarcodeScannerCustomization()
    }
}

internal fun defaultFioriBarcodeScannerCustomization(): FioriBarcodeScannerCustomization =
    LocalFioriBarcodeCustomizationFactory()
