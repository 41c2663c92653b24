/*
 * Connects ML Kit text recognition to the shared scanner preview. The composable creates a text
 * detector and passes it to FioriScannerPreview along with the OCR configuration and the optional
 * camera, image, region and flash hooks. It then adapts that preview's generic result callbacks to
 * the caller's OnTextRecognitionListener.
 */
package com.sap.cloud.mobile.fiori.compose.ocr

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.vision.ResultCallbackAgent
import com.sap.cloud.mobile.fiori.compose.vision.ui.CameraCapabilitiesObserver
import com.sap.cloud.mobile.fiori.compose.vision.ui.FioriScannerPreview
import com.sap.cloud.mobile.fiori.compose.vision.ui.FlashStateOwner
import com.sap.cloud.mobile.fiori.compose.vision.ui.InputImageFacade
import com.sap.cloud.mobile.fiori.compose.vision.ui.ROIOwner
import com.sap.cloud.mobile.fiori.ocr.TextBlockTopology

@Composable
public fun FioriOcrPreview(
    ocrConfig: OcrConfig = OcrConfig.Builder().build(),
    cameraCapabilitiesCallback: CameraCapabilitiesObserver? = null,
    inputImageFacade: InputImageFacade? = null,
    roiOwner: ROIOwner? = null,
    flashStateOwner: FlashStateOwner = FlashStateOwner(),
    listener: OnTextRecognitionListener
) {

    val detector = MlkitTextDetector()
    FioriScannerPreview(
        ocrConfig,
        detector,
        cameraCapabilitiesCallback,
        inputImageFacade,
        roiOwner,
        flashStateOwner,
        object: ResultCallbackAgent<TextBlockTopology> {
            // Each recognized topology goes to the listener unchanged.
            override fun onResultDetected(result: TextBlockTopology) {
                listener.onTextDetected(result)
            }

            // The Boolean from onTextNotFound is handed straight back to the preview; the
            // listener's default implementation returns false.
            override fun onResultNotFound(): Boolean {
                return listener.onTextNotFound()
            }
        }
    )
}
