/*
 * When invoked, this dismisses the barcode-not-found dialog by clearing its shared display flag.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.runtime.MutableState

private class BarcodeNotFoundDismissAction(private val displayBarcodeNotfoundDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        displayBarcodeNotfoundDialog.value = false
    }
}
