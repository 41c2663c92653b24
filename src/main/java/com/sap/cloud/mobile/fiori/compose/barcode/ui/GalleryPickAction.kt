package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

private class GalleryPickAction(
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
    private val displayBarcodeNotfoundDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * Launches the picker with an any-image MIME filter and also closes the not-found dialog.
     */
    override fun invoke() {
        launcher.launch("image/*")
        displayBarcodeNotfoundDialog.value = false
    }
}
