package com.sap.cloud.mobile.fiori.compose.ocr

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FioriBarcodeScannerDialogTest.Companion.cameraWithoutPermission
import com.sap.cloud.mobile.fiori.compose.barcode.ui.FioriBarcodeScannerDialogTest.Companion.deny
import com.sap.cloud.mobile.fiori.ocr.TextBlockTopology
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriOcrScannerDialogTest {

    @Test
    fun ocrScannerDialog_cameraPermissionDenied_dismissesTheDialog() {
        cameraWithoutPermission()
        val events = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriOcrScannerDialog(
                displayDialog = true,
                onDismissRequest = { events += "dismissed" },
                detectorListener = object : OnTextRecognitionListener { override fun onTextDetected(topology: TextBlockTopology) { events += "text" } }
            )
        }
        deny(screen)
        assertEquals(listOf("dismissed"), events)
    }
}
