package com.sap.cloud.mobile.fiori.compose.signaturecapture

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The bitmap of the signature. It starts out as `null`.*/
private object SignatureCaptureInlineBitmapState : () -> MutableState<Bitmap?> {
    /**
     * Each call returns a new holder, so instances never share a bitmap.
     */
    override fun invoke(): MutableState<Bitmap?> {
        return mutableStateOf(null)
    }
}
