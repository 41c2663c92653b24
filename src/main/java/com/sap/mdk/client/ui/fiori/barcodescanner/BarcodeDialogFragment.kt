/*
 * Shows a full-screen QR code reader dialog and passes the first non-empty scanned value to
 * whatever callback AppConfig.instance holds at that moment. The reader view is looked up in
 * onCreateView and configured in onViewCreated, so listeners exist only after inflation. A
 * detection and the close button both end in closeQRCodeReader, which stops the reader before
 * dismissing.
 */
package com.sap.mdk.client.ui.fiori.barcodescanner

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.sap.cloud.mobile.fiori.qrcode.QRCodeConfig
import com.sap.cloud.mobile.fiori.qrcode.QRCodeReaderScreen
import com.sap.mdk.client.ui.R

/**
 *
 * A simple DialogFragment to present QRCodeReaderScreen in fullscreen mode
 *
 */
class BarcodeDialogFragment : DialogFragment() {
    private var mQrCodeReaderScreen: QRCodeReaderScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.AppTheme_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.barcode_dialog, container, false)

        // If the layout has no qrcode_screen view this stays null, and onViewCreated then attaches
        // no listeners.
        mQrCodeReaderScreen = view.findViewById(R.id.qrcode_screen)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val qrCodeConfig = QRCodeConfig.Builder().build()

        mQrCodeReaderScreen?.let {
            it.qrConfig = qrCodeConfig

            // SDK will call this method whenever a barcode is detected
            it.setBarCodeListener(this) { barcode ->
                if (!TextUtils.isEmpty(barcode)) {
                    // The callback is whichever one BarcodeScanner last stored, and the dialog
                    // closes only after it returns.
                    AppConfig.instance.callback?.finishedScanningWithResults(barcode)
                    closeQRCodeReader()
                }
            }

            // Close button
            it.setCloseReaderButtonOnClickListener {
                closeQRCodeReader()
            }
        }
    }

    private fun closeQRCodeReader() {
        // Both !! calls throw if the reader view was never found or the dialog is already gone.
        mQrCodeReaderScreen!!.stop()
        dialog!!.dismiss()
    }
}
