package com.sap.cloud.mobile.fiori.compose.vision.ui

/**
 * interface for flash state changes
 */
interface FlashObserver {
    /**
     * FlashStateOwner calls this only when the flash state differs from the last one it stored.
     */
    fun onFlashStateChanged(flashOn: Boolean)
}
