/*
 * Tracks flash on/off, starting off, and notifies the listener only when toggleFlash gets a value
 * that differs from the current one.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

class FlashStateOwner() {
    internal var listener: FlashObserver? = null
    private var currentState: Boolean = false
    val flashState: Boolean
        get() = currentState

    fun toggleFlash(flashOn: Boolean) {
        if (flashOn != currentState) {
            currentState = flashOn
            listener?.onFlashStateChanged(flashOn)
        }
    }
}
