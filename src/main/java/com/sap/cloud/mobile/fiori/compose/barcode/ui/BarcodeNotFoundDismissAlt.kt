/*
 * When invoked, this hides the not-found dialog by setting its shared display state to false.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.runtime.MutableState

private class BarcodeNotFoundDismissAlt(private val displayBarcodeNotfoundDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        displayBarcodeNotfoundDialog.value = false
    }
}
