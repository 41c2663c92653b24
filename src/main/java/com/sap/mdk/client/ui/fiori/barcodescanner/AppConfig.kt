/*
 * Holds one process-wide shared barcode and scanner callback, reached only through instance.
 */
package com.sap.mdk.client.ui.fiori.barcodescanner

import com.google.android.gms.vision.barcode.Barcode

class AppConfig private constructor() {
    var barcode: Barcode? = null
    var callback: IBarcodeScannerCallback? = null

    companion object {
        val instance = AppConfig()
    }
}
