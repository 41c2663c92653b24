package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.graphics.Bitmap

import androidx.compose.runtime.Composable

import com.google.mlkit.vision.barcode.common.Barcode
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeConfig
import com.sap.cloud.mobile.fiori.compose.barcode.processor.OnMultiBarCodeDetectorListener
import com.sap.cloud.mobile.fiori.compose.vision.ResultCallbackAgent
import com.sap.cloud.mobile.fiori.compose.vision.ui.CameraCapabilitiesObserver
import com.sap.cloud.mobile.fiori.compose.vision.ui.FioriScannerPreview
import com.sap.cloud.mobile.fiori.compose.vision.ui.FlashStateOwner
import com.sap.cloud.mobile.fiori.compose.vision.ui.InputImageFacade
import com.sap.cloud.mobile.fiori.compose.vision.ui.ROIOwner
import com.sap.cloud.mobile.fiori.qrcode.BarcodeDetector

/**
 * A composable function for displaying a barcode scanner preview as a part of Compose UI.
 *
 * @param config the configuration settings for QR code scanning.
 * @param observer illumination and focusing mode observer to receive camera capabilities.
 * @param facade image analysis and processing controller.
 * @param roiOwner scan region overlay layer for composing custom ROI shape.
 * @param flashStateOwner owner from you for flash handling.
 * @param listener a callback listener for detecting QR or Barcode result.
 */
@Composable
fun FioriBarcodeScannerPreview(
        config: BarcodeConfig = BarcodeConfig.Builder().build(),
        observer: CameraCapabilitiesObserver? = null,
        facade: InputImageFacade? = null,
        roiOwner: ROIOwner? = null,
        flashStateOwner: FlashStateOwner =  FlashStateOwner(),
        listener: OnMultiBarCodeDetectorListener) {
    val detector = BarcodeDetector()
    // Adapts the barcode listener to the generic ResultCallbackAgent, with the same single-result
    // dispatch as the dialog launcher callback.
    FioriScannerPreview(config, detector, observer, facade, roiOwner, flashStateOwner,
            object : ResultCallbackAgent<Barcode> {
                override fun onResultDetected(result: Barcode) {
                    // Both overloads get every single result, the string first. A barcode with a
                    // null rawValue skips the string overload and still reaches the Barcode one.
                    result.rawValue?.let { listener.onBarcodeDetected(it) }
                    listener.onBarcodeDetected(result)
                }

                // The listener's boolean is returned to the preview unchanged.
                override fun onResultNotFound(): Boolean {
                    return listener.onBarcodeNotFound()
                }

                override fun onMultiResultDetected(results: List<Barcode>) {
                    listener.onMultiBarcodeDetected(results)
                }

                // The captured frame is forwarded with its result list, neither one copied nor
                // filtered.
                override fun onMultiResultCaptured(snapshot: Bitmap, results: List<Barcode>) {
                    listener.onMultiBarcodeCaptured(snapshot, results)
                }
            })
}
