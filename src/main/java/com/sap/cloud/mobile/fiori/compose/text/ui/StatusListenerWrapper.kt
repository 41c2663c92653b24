package com.sap.cloud.mobile.fiori.compose.text.ui

/**
 * Forwards the laser scanner status to the wrapped [statusListener]
 */
internal class StatusListenerWrapper(
    private val statusListener: (Boolean) -> Unit
) : (Boolean) -> Unit {
    /**
     * Passes the status through unchanged, with no filtering.
     */
    override fun invoke(isLaserEnabled: Boolean) {
        statusListener.invoke(isLaserEnabled)
    }
}
