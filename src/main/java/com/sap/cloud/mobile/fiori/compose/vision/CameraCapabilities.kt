/*
 * Holds the flash-unit and ZSL flags read from a camera. Only internal code can create it, through
 * Builder, which CameraManager fills from CameraInfo.
 */
package com.sap.cloud.mobile.fiori.compose.vision

class CameraCapabilities private constructor(
    var hasFlashUnit: Boolean,
    var isZslAvailable: Boolean
) {
    internal class Builder {

        private var hasFlashUnit: Boolean = false
        private var isZslSupported: Boolean = false

        internal fun setFlashUnitVisibility(hasFlashUnit: Boolean) = apply { this.hasFlashUnit = hasFlashUnit }

        internal fun setZslSupported(isZslSupported: Boolean) = apply { this.isZslSupported = isZslSupported }

        internal fun build() = CameraCapabilities(hasFlashUnit, isZslSupported)
    }
}
