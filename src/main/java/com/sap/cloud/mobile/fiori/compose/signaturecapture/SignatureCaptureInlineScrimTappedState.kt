package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A private state maintaining the event that the scrim has been tapped.*/
private object SignatureCaptureInlineScrimTappedState : () -> MutableState<Boolean> {
    /**
     * Starts false, and each call yields a new holder with no prior tap.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
