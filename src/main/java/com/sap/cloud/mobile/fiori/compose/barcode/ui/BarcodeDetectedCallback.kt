package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.content.Context

import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.qrcode.BarcodeDetector

private class BarcodeDetectedCallback(
    private val detectorListener: OnMultiBarCodeDetectorListener,
    private val context: Context,
    private val detector: BarcodeDetector
) : (Barcode?) -> Unit {
    override fun invoke(barcode: Barcode?) {
        if (barcode != null) {
            // Calls both overloads, the string one first; a null rawValue throws before either
            // runs.
            detectorListener.onBarcodeDetected(barcode.rawValue!!)
            detectorListener.onBarcodeDetected(barcode)
        } else if (!detectorListener.onBarcodeNotFound()) {
            getDisplayBarcodeNotFoundDialog(context).value = true
        }
        // Runs after either branch, so any single result ends detection.
        detector.stop()
    }
}

internal fun detectionResultListener(
    detectorListener: OnMultiBarCodeDetectorListener,
    context: Context,
    detector: BarcodeDetector
): (Barcode?) -> Unit = BarcodeDetectedCallback(detectorListener, context, detector)
