/*
 * Wraps an ML Kit barcode scanner as a Detector that reads barcodes from camera frames or image
 * files. The scanner client is built from barcodeFormat, and applyConfiguration or any later
 * format change replaces both the options and the client. Latch-based methods send results to a
 * callback and then count the latch down once, on success or failure, so a waiting caller is
 * released either way. stop closes the current client.
 */
package com.sap.cloud.mobile.fiori.qrcode

import android.content.Context
import android.net.Uri
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeConfig
import com.sap.cloud.mobile.fiori.compose.vision.Detector
import java.util.concurrent.CountDownLatch

/**
 * Live barcode scanner Detector
 */
class BarcodeDetector : Detector<Barcode, BarcodeConfig>() {
    /**
     * Configurable barcodeFormat.
     */
    var barcodeFormat: Int = Barcode.FORMAT_ALL_FORMATS
        set(value) {
            // Builds the options from the new value rather than the stored field, so the client
            // matches the new format before the field changes.
            barcodeScannerOptions = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(value)
                .build()
            barcodeScanner = BarcodeScanning.getClient(barcodeScannerOptions)
            field = value
        }

    /**
     * barcodeFormat already holds its default here, and the setter does not run for that default,
     * so the first client scans all formats.
     */
    internal var barcodeScannerOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(barcodeFormat)
        .build()
    internal var barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(barcodeScannerOptions)

    override fun applyConfiguration(config: BarcodeConfig) {
        barcodeFormat = config.barcodeFormat
    }

    /**
     * Calls block once per barcode found, or once with null when none are found or the scan fails;
     * two codes mean two calls, then one countDown.
     */
    private fun detectImage(inputImage: InputImage, latch: CountDownLatch, block: (Barcode?) -> Unit) {
        barcodeScanner
            .process(inputImage)
            .addOnSuccessListener {
                if (it.size == 0) block.invoke(null)
                else {
                    for (e in it) block.invoke(e)
                }
                latch.countDown()
            }
            .addOnFailureListener {
                block.invoke(null)
                latch.countDown()
            }
    }

    override fun detectImageAndAnswerMultiple(
        inputImage: InputImage,
        latch: CountDownLatch,
        block: (List<Barcode>) -> Unit
    ) {
        barcodeScanner
            .process(inputImage)
            .addOnSuccessListener {
                block.invoke(it)
                latch.countDown()
            }
            .addOnFailureListener {
                // A failed scan gives an empty list, the same as finding nothing.
                block.invoke(ArrayList())
                latch.countDown()
            }
    }

    override fun detectImageAndAnswerSingle(inputImage: InputImage, latch: CountDownLatch, block: (Barcode?) -> Unit) {
        detectImage(inputImage, latch) { barCode ->
            block.invoke(barCode)
        }
    }

    override fun detectImageAndAnswerSingle(
        uri: Uri,
        context: Context,
        block: (Barcode?) -> Unit
    ) {
        // Results arrive asynchronously, with no latch to signal completion.
        val inputImage = InputImage.fromFilePath(context, uri!!)

        barcodeScanner
            .process(inputImage)
            .addOnSuccessListener {
                if (it.size == 0) block.invoke(null)
                else {
                    for (e in it) block.invoke(e)
                }
            }
            .addOnFailureListener { block.invoke(null) }
    }

    override fun stop() {
        barcodeScanner.close()
    }
}
