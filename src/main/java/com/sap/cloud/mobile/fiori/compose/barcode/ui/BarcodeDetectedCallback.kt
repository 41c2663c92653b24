/*
 * Builds the callback that receives one decoded barcode from the detector, or null when nothing
 * was found. A non-null code goes to the listener only if it passes the optional validator. For a
 * null result, the listener is asked first whether it handled the miss; if it did not, the
 * not-found dialog flag obtained for this context is raised.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.content.Context

import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeValidator
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.qrcode.BarcodeDetector

private class BarcodeDetectedCallback(
    private val barcodeValidator: BarcodeValidator?,
    private val detectorListener: OnMultiBarCodeDetectorListener,
    private val context: Context,
    private val detector: BarcodeDetector
) : (Barcode?) -> Unit {
    override fun invoke(barcode: Barcode?) {
        if (barcode != null) {
            // Calls both overloads, the string one first, when the validator (if any) accepts the
            // code; a null rawValue skips the string overload and fails a validator.
            if (barcodeValidator == null || barcode.rawValue?.let { barcodeValidator.isValid(it) } == true) {
                barcode.rawValue?.let { detectorListener.onBarcodeDetected(it) }
                detectorListener.onBarcodeDetected(barcode)
            }
        } else if (!detectorListener.onBarcodeNotFound()) {
            getDisplayBarcodeNotFoundDialog(context).value = true
        }
        // The detector is stopped on every path, including a rejected code, so a barcode that
        // fails validation also ends the scan.
        detector.stop()
    }
}

internal fun detectionResultListener(
    barcodeValidator: BarcodeValidator?,
    detectorListener: OnMultiBarCodeDetectorListener,
    context: Context,
    detector: BarcodeDetector
): (Barcode?) -> Unit = BarcodeDetectedCallback(barcodeValidator, detectorListener, context, detector)
