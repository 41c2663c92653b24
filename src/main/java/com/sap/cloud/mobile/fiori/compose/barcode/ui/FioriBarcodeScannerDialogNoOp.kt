/*
 * Singleton action with an empty body, for callback slots where nothing should happen.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

internal object FioriBarcodeScannerDialogNoOp : () -> Unit {
    override fun invoke() {
    }

}
