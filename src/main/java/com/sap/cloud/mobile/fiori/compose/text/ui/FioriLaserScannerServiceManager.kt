package com.sap.cloud.mobile.fiori.compose.text.ui

import android.content.Context
import com.sap.cloud.mobile.fiori.qrcode.ScannerReceiver
import com.sap.cloud.mobile.fiori.qrcode.ScannerUtil

/**
 * Wrapper class for FioriLaserScannerServiceManager to monitor scanner status, allow soft scan, and handle new barcode scanned
 * Provide methods to
 * - [startService] that will start a monitor for scanner status
 * - [requestScan] that request a scan from the scanner and have a listener to notify the result
 * - [canPerformSoftScan] a method that return whether the scanner supports software scan
 */
internal class FioriLaserScannerServiceManager private constructor() {

    companion object Factory {
        /**
         * This is a single shared instance, so every caller shares the receiver, the listeners and
         * the scanner state.
         */
        val instance = FioriLaserScannerServiceManager()
    }

    private var scannerEnabled: Boolean = false

    /**
     * Track the listener for scanner status change event.
     */
    private var scannerStatusListenerMap = mutableMapOf<String, (Boolean) -> Unit>()

    /**
     * Set a [globalScanResultListener] to the globally received barcode.
     */
    private var globalScanResultListener: ((String) -> Unit)? = null


    /**
     * Set a [softScanResultListener] to receive barcode after [requestScan] called.
     */
    private var softScanResultListener: ((String) -> Unit)? = null

    /**
     * Used to provide the internal communication method to detect scanner status,
     * handle scanner broadcast received
     */
    private var scannerUtil: ScannerUtil? = null

    /**
     * Register the scanner receiver [scannerUtil] and the [globalScanResultListener],
     * unless a receiver is already registered.
     */
    fun registerService(context: Context, resultListener: ((String) -> Unit)?, intentOutputAction: String) {
        // A second registration is ignored, including its resultListener and intentOutputAction,
        // until unregisterService clears scannerUtil.
        if (scannerUtil == null) {
            scannerUtil = ScannerUtil()
            globalScanResultListener = resultListener
            scannerUtil?.registerReceivers(context, object : ScannerReceiver.OnResultReceivedListener {
                override fun onBarcodeDetected(barcodeText: String) {
                    notifyBarcodeDetected(barcodeText)
                }

                override fun onScannerDetected(enabled: Boolean) {
                    notifyScannerStatus(enabled)
                }
            }, intentOutputAction)
        }
    }

    fun unregisterService(context: Context) {
        // Resets everything, including status listeners added by other callers, so the next
        // registerService starts from empty state.
        scannerUtil?.unRegisterReceivers(context)
        scannerUtil = null
        globalScanResultListener = null
        scannerStatusListenerMap.clear()
        scannerEnabled = false
    }

    fun startService(context: Context, listener: Pair<String, (Boolean) -> Unit>) {
        // Listeners are keyed by string. A second listener with an existing key is ignored, not
        // replaced, but the status request below is still sent.
        if (!scannerStatusListenerMap.containsKey(listener.first)) {
            scannerStatusListenerMap[listener.first] = listener.second
        }
        // Before registerService, scannerUtil is null and no status request goes out.
        scannerUtil?.requestLaserScannerStatus(context)
    }

    /**
     * Call this to request a scan from a scanner, the [resultListener] is set to receive the scan barcode.
     */
    fun requestScan(context: Context, resultListener: ((String) -> Unit)?) {
        // Only one soft-scan listener is held, so a new request replaces a pending one.
        softScanResultListener = resultListener
        scannerUtil?.startSoftScan(context)
    }

    fun canPerformSoftScan(context: Context): Boolean {
        return scannerUtil?.isSoftScanSupport(context) ?: false
    }

    private fun notifyBarcodeDetected(barcodeText: String) {
        // When a soft-scan listener exists, `?.invoke` yields a non-null Unit, so the global
        // listener is reached only when no soft listener is set.
        softScanResultListener?.invoke(barcodeText)
            ?: globalScanResultListener?.invoke(barcodeText)
        // The listener is cleared after every barcode, which makes the soft-scan listener
        // one-shot.
        softScanResultListener = null
    }

    private fun notifyScannerStatus(enabled: Boolean) {
        scannerEnabled = enabled
        scannerStatusListenerMap.values.forEach { it.invoke(enabled) }
    }

}
