package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState

/**
 * A listener to receive laser scanner status changes.
 * While the barcode scanner is shown, the update is deferred through [delayLaserEnabled],
 * otherwise the status is written to [laserEnabled].
 */
internal class LaserStatusListener(
    private val showBarcodeScanner: MutableState<Boolean>,
    private val delayLaserEnabled: MutableState<Boolean>,
    private val laserEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isLaserEnabled: Boolean) {
        // While the scanner is shown, only a pending flag is raised. The reported isLaserEnabled
        // value itself is not stored.
        if (showBarcodeScanner.value) {
            delayLaserEnabled.value = true
        } else {
            laserEnabled.value = isLaserEnabled
        }
    }
}
