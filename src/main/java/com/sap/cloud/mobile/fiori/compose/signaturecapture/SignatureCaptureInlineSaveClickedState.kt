package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A private state maintaining the event that has been occurred during the user interaction to the button.*/
private object SignatureCaptureInlineSaveClickedState : () -> MutableState<Boolean> {
    /**
     * Starts false, and each call makes a new holder, so no save click leaks between uses.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
