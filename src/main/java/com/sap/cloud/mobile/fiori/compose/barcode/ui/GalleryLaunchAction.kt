package com.sap.cloud.mobile.fiori.compose.barcode.ui

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

private class GalleryLaunchAction(private val launcher: ManagedActivityResultLauncher<String, Uri?>) :
    () -> Unit {
    /**
     * Unlike GalleryPickAction, this leaves the not-found dialog flag untouched.
     */
    override fun invoke() {
        launcher.launch("image/*")
    }
}

internal fun pictureChooserAction(launcher: ManagedActivityResultLauncher<String, Uri?>): () -> Unit =
    GalleryLaunchAction(launcher)
