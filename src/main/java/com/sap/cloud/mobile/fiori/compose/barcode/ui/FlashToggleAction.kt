/*
 * Builds an action that flips the flash state on each call; flashOn must already be non-null, or
 * the toggle throws.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import com.sap.cloud.mobile.fiori.compose.vision.ui.FlashState

private class FlashToggleAction(private val flashState: FlashState) : () -> Unit {
    override fun invoke() {
        flashState.flashOn = !flashState.flashOn!!
    }
}

internal fun flashToggleAction(flashState: FlashState): () -> Unit = FlashToggleAction(flashState)
