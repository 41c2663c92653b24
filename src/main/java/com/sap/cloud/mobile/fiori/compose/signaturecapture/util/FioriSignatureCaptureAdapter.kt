package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import android.graphics.Bitmap
import com.sap.cloud.mobile.fiori.formcell.SignatureInfo

/** Adapter for the internal signature pad of [FioriSignatureView] */
class FioriSignatureCaptureAdapter(
    val signaturePad: SignatureCaptureViewInternal,
) {

    fun clearSignature() = signaturePad.clearSignature()

    /** Returns true if the signature pad is empty, false if the signature isn't empty. */
    fun isEmpty() = !signaturePad.isSigned

    /** Returns the signature image as a bitmap with a transparent background. */
    fun getTransparentSignatureBitmap(trimBlankSpace: Boolean): Bitmap? =
        signaturePad.getTransparentSignatureBitmap(trimBlankSpace)

    /**
     * Not cached: each read goes to the pad, so it shows the signature at that moment. Adapters
     * over the same pad read the same value.
     */
    val value: SignatureInfo?
        get() = signaturePad.value
}
