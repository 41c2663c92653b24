package com.sap.cloud.mobile.fiori.compose.barcode.processor

import android.graphics.Bitmap

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Every callback has an empty default body, so implementers override only what they need.
 * onBarcodeNotFound returns false unless overridden, so the default toast is not shown.
 */
interface OnMultiBarCodeDetectorListener {
    /**
     *
     * Invoked when barcode is scanned successfully.
     *
     * @param result scanned barcode
     *
     * @deprecated replaced with [onBarcodeDetected]
     *
     */
    @Deprecated("replaced with onBarcodeDetected(barcode:Barcode)")
    fun onBarcodeDetected(result: String) {}

    /**
     *  Invoked when multi-bars are detected
     *
     */
    fun onMultiBarcodeDetected(barcodes: List<Barcode>) {}

    /**
     *  Invoked when bar code has valid format
     *
     */
    fun onBarcodeDetected(barcode: Barcode) {}

    /**
     *  Invoked when multi-bars are captured
     *
     */
    fun onMultiBarcodeCaptured(barcodeBitmap: Bitmap, barcodes: List<Barcode>) {}

    /**
     * Invoked when the scan task was completed and could not find barcode
     *
     * @return returned value is whether the default no barcode toast should be shown. By default,
     * false is returned.
     */
    fun onBarcodeNotFound(): Boolean { return false }
}
