/*
 * Camera and analysis settings read by CameraManager. Only subclasses can change most of them, and
 * only internal code can change supportMultiMode.
 */
package com.sap.cloud.mobile.fiori.compose.vision

import androidx.camera.core.CameraSelector

open class DetectorConfig internal constructor() {

    open var lensFacing = CameraSelector.LENS_FACING_BACK
        protected set

    open var isAutoFocus: Boolean = true
        protected set

    /**
     * The product of these two bounds the analysis resolution: with the defaults, only sizes below
     * 2,764,800 pixels pass.
     */
    open var maxPreviewLongerSide = 1920
        protected set

    open var maxPreviewShorterSide = 1440
        protected set

    open var supportImageMode = false
        protected set

    open var supportMultiMode = false
        internal set
}
