/*
 * Wraps a caller's OnMultiBarCodeDetectorListener so that each result passes the optional
 * validator before it is forwarded. A single result is forwarded only when it is valid or when
 * there is no validator. A multi-barcode result is split three ways: valid codes go to the
 * listener, and both valid and invalid bounding boxes go to the shared BoundsStates. A not-found
 * event goes to the wrapped listener first, and the dialog state is raised only if that listener
 * did not handle it. Captured bitmaps pass through unfiltered.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.compose.runtime.MutableState

import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeValidator
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.compose.vision.ui.BoundsStates

import java.util.LinkedList

private class BarcodeDetectionResultListener(
    private val barcodeValidator: BarcodeValidator?,
    private val detectorListener: OnMultiBarCodeDetectorListener,
    private val displayBarcodeNotfoundDialog: MutableState<Boolean>,
    private val boundHolder: BoundsStates,
) : OnMultiBarCodeDetectorListener {

    override fun onBarcodeDetected(barcode: Barcode) {
        if (barcodeValidator != null) {
            // A null rawValue cannot be validated, so that barcode is not forwarded.
            if (barcode.rawValue?.let { barcodeValidator.isValid(it) } == true) {
                detectorListener.onBarcodeDetected(barcode)
            }
        } else {
            detectorListener.onBarcodeDetected(barcode)
        }
    }

    @Deprecated(message = "replaced with onBarcodeDetected(barcode:Barcode)")
    override fun onBarcodeDetected(result: String) {
        if (barcodeValidator != null) {
            if (barcodeValidator.isValid(result)) {
                detectorListener.onBarcodeDetected(result)
            }
        } else {
            detectorListener.onBarcodeDetected(result)
        }
    }

    /**
     * This returns false even when the wrapped listener handled the miss, because the dialog
     * decision has already been made inside this method.
     */
    override fun onBarcodeNotFound(): Boolean {
        if (!detectorListener.onBarcodeNotFound()) {
            displayBarcodeNotfoundDialog.value = true
        }
        return false
    }

    /**
     * For example, with three codes and a validator that accepts only the first, the result is
     * validBarcodes=[c1], validBounds=[box1] and invalidBounds=[box2, box3]. Without a validator,
     * every code counts as valid and invalidBounds stays empty. Every code must carry a
     * boundingBox, otherwise the !! throws.
     */
    override fun onMultiBarcodeDetected(barcodes: List<Barcode>) {
        val validBarcodes = LinkedList<Barcode>()
        val validBounds = LinkedList<Rect>()
        val invalidBounds = LinkedList<Rect>()
        barcodes.forEach { barcode ->
            if (barcodeValidator == null) {
                validBarcodes.add(barcode)
                validBounds.add(barcode.boundingBox!!)
            } else {
                if (barcode.rawValue?.let { barcodeValidator.isValid(it) } == true) {
                    validBarcodes.add(barcode)
                    validBounds.add(barcode.boundingBox!!)
                } else {
                    invalidBounds.add(barcode.boundingBox!!)
                }
            }
        }
        // The listener receives the filtered list, which may be empty, and it is called before the
        // bounds are updated.
        detectorListener.onMultiBarcodeDetected(validBarcodes)
        boundHolder.setBounds(validBounds, invalidBounds)
    }

    override fun onMultiBarcodeCaptured(barcodeBitmap: Bitmap, barcodes: List<Barcode>) {
        detectorListener.onMultiBarcodeCaptured(barcodeBitmap, barcodes)
    }
}

internal fun internalDetectionResultListener(
    barcodeValidator: BarcodeValidator?,
    detectorListener: OnMultiBarCodeDetectorListener,
    displayBarcodeNotfoundDialog: MutableState<Boolean>,
    boundHolder: BoundsStates,
): OnMultiBarCodeDetectorListener =
    BarcodeDetectionResultListener(barcodeValidator, detectorListener, displayBarcodeNotfoundDialog, boundHolder)
