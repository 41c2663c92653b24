package com.sap.cloud.mobile.fiori.compose.barcode.processor

import androidx.camera.core.CameraSelector

/**
 * facing holds the CameraX CameraSelector lens constant. BarcodeConfig stores it as an Int through
 * getValue.
 */
enum class LensFacing(val facing: Int) {
    /** Camera that is on the back of the device. */
    BACK(CameraSelector.LENS_FACING_BACK),

    /** Camera that is on the front of the device. */
    FRONT(CameraSelector.LENS_FACING_FRONT);

    /** Returns the int value representing the lens facing. */
    fun getValue(): Int {
        return facing
    }
}
