/*
 * Turns one nullable scan result into listener calls, found or not found, then stops the detector;
 * a not-found result the listener leaves unhandled raises the dialog flag.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.content.Context

import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.qrcode.BarcodeDetector

private class FioriBarcodeScannerDialogLauncherCallback(
        private val detectorListener: OnMultiBarCodeDetectorListener,
        private val context: Context,
        private val detector: BarcodeDetector) : (Barcode?) -> Unit {

    override fun invoke(barcode: Barcode?) {
        if (barcode != null) {
            // The string listener is called only when rawValue is present.
            barcode.rawValue?.let { detectorListener.onBarcodeDetected(it) }
            detectorListener.onBarcodeDetected(barcode)
        } else {
            // False from onBarcodeNotFound means unhandled, so the dialog flag obtained for this
            // context is set to true.
            if (!detectorListener.onBarcodeNotFound()) {
                getDisplayBarcodeNotFoundDialog(context).value = true
            }
        }
        detector.stop()
    }

}
