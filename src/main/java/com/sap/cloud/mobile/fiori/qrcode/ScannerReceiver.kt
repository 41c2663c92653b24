package com.sap.cloud.mobile.fiori.qrcode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

class ScannerReceiver(var listener: OnResultReceivedListener, private val intentOutputAction: String): BroadcastReceiver()  {

    enum class ConnectedType {
        QWEDGE,
        PROGLOVE
    }

    interface OnResultReceivedListener {
        fun onScannerDetected(enabled: Boolean)
        fun onBarcodeDetected(barcode: String)
    }

    /**
     * These checks are not exclusive. If intentOutputAction matches one of the fixed actions, both
     * branches run for the same intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action == "com.symbol.datawedge.api.RESULT_ACTION"  && intent.hasExtra("com.symbol.datawedge.api.RESULT_ENUMERATE_SCANNERS")) {
            // Getting all the connected scanners device
            val scanners = intent.getSerializableExtra("com.symbol.datawedge.api.RESULT_ENUMERATE_SCANNERS") as ArrayList<*>?
            var isScannerConnected = false
            // A null or empty list reports not connected.
            if (scanners != null && scanners.size > 0) {
                for (scanner in scanners) {
                    // Every element must be a Bundle, or the cast throws.
                    val mScannerList = scanner as Bundle
                    val isConnected = mScannerList.getBoolean("SCANNER_CONNECTION_STATE")
                    val identifier = mScannerList.getString("SCANNER_IDENTIFIER")
                    //Checking whether internal scanner connected or not
                    if (identifier.equals("INTERNAL_IMAGER", true) && isConnected) {
                        isScannerConnected = true
                        break
                    }
                }
            }
            listener.onScannerDetected(isScannerConnected)
        }

        // check if it is ProGlove and has 'SCANNER_STATE' state and report the connection state
        if (action == "com.proglove.api.SCANNER_STATE") {
            val scannerState = intent.getStringExtra("com.proglove.api.extra.SCANNER_STATE")
            // A missing state extra gives null, which counts as disconnected.
            val isScannerConnected = scannerState == "CONNECTED"
            listener.onScannerDetected(isScannerConnected)
        }

        // Handle scanned result for ProGlove
        if (action == "com.proglove.api.BARCODE") {
            displayScanResult(intent, context, ConnectedType.PROGLOVE)
        }

        // Handle intents sent to the configured output action
        if (action == intentOutputAction) {
            // Checking q-wedge connection state, is connected or disconnected
            if (intent.hasExtra("com.ipc.qwedge.intent.connectionState")) {
                // Intents carrying a connection state are status updates. Any other intent on this
                // action is treated as a scan.
                listener.onScannerDetected(
                    intent.getStringExtra("com.ipc.qwedge.intent.connectionState") == "CONNECTED"
                )
            } else {
                // handle scanned result for Q-wedge
                displayScanResult(intent, context, ConnectedType.QWEDGE)
            }
        }
    }

    /**
     * Reads the scanned barcode from the intent and passes it to the listener.
     *
     * @param initiatingIntent - Handling intent from onReceive method
     * @param context - Context of the activity
     * @param type - Type of the connected external scanner, if any
     */
    private fun displayScanResult(initiatingIntent: Intent, context: Context, type: ConnectedType? = null) {
        // Later sources overwrite earlier ones: Zebra, then Honeywell, then Q-wedge, then
        // ProGlove.
        var decodedData: String? = null
        val scannerUtil = ScannerUtil()
        if (scannerUtil.isZebraDevice())
        // get barcode data from intent
            decodedData = initiatingIntent.getStringExtra("com.symbol.datawedge.data_string")
        if(scannerUtil.isHoneyWellDevice())
            decodedData = initiatingIntent.getStringExtra("data")

        if(ScannerStatusRegistry.isQwedgeInstalled() && type != null && type == ConnectedType.QWEDGE) {
            // get barcode data from intent for Q-wedge
            decodedData =
                initiatingIntent.getStringExtra("com.ipc.qwedge.intent.barcodeData")
            // The soft scan is stopped once its data has been read.
            scannerUtil.stopQwedgeSoftScan(context)
        }

        if(ScannerStatusRegistry.isProGloveInstalled() && type != null && type == ConnectedType.PROGLOVE) {
            // get barcode data from intent for ProGlove
            decodedData = initiatingIntent.getStringExtra("com.proglove.api.extra.BARCODE_DATA")
        }

        // Missing data is passed on as an empty string, so the listener is always called, even
        // with no data.
        decodedData = decodedData ?: ""

        listener.onBarcodeDetected(decodedData)
    }
}
