/*
 * Receives the outcomes of barcode scans and camera checks, as results or error strings.
 */
package com.sap.mdk.client.ui.fiori.barcodescanner

interface IBarcodeScannerCallback {
    fun finishedScanningWithResults(data: String?)
    fun finishedScanningWithErrors(data: String?)
    fun finishedCheckingWithResults(data: Boolean?)
    fun finishedCheckingWithErrors(data: String?)
}
