package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.FioriSignatureCaptureAdapter

/** A private state of [FioriSignatureCaptureAdapter] for capture and conversion of signature of the inline captured signature.*/
private object SignatureCaptureInlineCaptureAdapterState : () -> MutableState<FioriSignatureCaptureAdapter?> {
    /**
     * Starts null, so readers must handle a missing adapter until one is stored in this state.
     */
    override fun invoke(): MutableState<FioriSignatureCaptureAdapter?> {
        return mutableStateOf(null)
    }
}
