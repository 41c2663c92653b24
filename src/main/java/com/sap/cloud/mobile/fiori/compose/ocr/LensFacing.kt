package com.sap.cloud.mobile.fiori.compose.ocr

import androidx.camera.core.CameraSelector

/**
 *  The direction the camera faces relative to device screen.
 */
public enum class LensFacing(public val facing: Int) {
    /** Direction facing away from the screen and used for camera detection. */
    BACK(CameraSelector.LENS_FACING_BACK),

    /** Direction facing front where the screen is facing and used for camera detection. */
    FRONT(CameraSelector.LENS_FACING_FRONT);

    /**
     * Same as facing; Builder.setLensFacing stores this CameraSelector constant.
     */
    public val value: Int
        get() = facing
}
