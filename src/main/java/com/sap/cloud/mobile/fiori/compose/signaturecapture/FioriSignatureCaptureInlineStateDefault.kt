/*
 * Supplies a fresh MutableState holding ScrimPresent each time it is invoked, so every caller gets
 * its own independent state.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FioriSignatureCaptureInlineStateDefault : () -> MutableState<SignatureCaptureInlineState> {
    override fun invoke(): MutableState<SignatureCaptureInlineState> {
        return mutableStateOf(SignatureCaptureInlineState.ScrimPresent)
    }
}
