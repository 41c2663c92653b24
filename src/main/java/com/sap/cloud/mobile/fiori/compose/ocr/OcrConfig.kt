/*
 * Holds the settings for OCR capture; because the constructor is private, a config can only be
 * created through Builder. Builder starts from defaults: autofocus on, single-object mode, camera
 * rather than image mode, and the back lens. Each setter returns the builder for chaining. build
 * copies the four collected values into a new OcrConfig, which overrides the matching
 * DetectorConfig properties.
 */
package com.sap.cloud.mobile.fiori.compose.ocr

import androidx.camera.core.CameraSelector
import com.sap.cloud.mobile.fiori.compose.vision.DetectorConfig

/**
 *  The configuration for OCR Capture
 */
public class OcrConfig private constructor(
    autoFocus: Boolean,
    recognizeMultipleObjects: Boolean,
    importImageForScan: Boolean,
    lensFacing: Int,
) : DetectorConfig() {


    /** A Boolean value that indicates whether to  autofocusing the camera. */
    override var isAutoFocus: Boolean = autoFocus
        /**
         * These setters are protected or internal, so code outside the class or module can read
         * the values after build but cannot change them.
         */
        protected set

    override var supportMultiMode: Boolean = recognizeMultipleObjects
        internal set

    /** A Boolean value indicating use image for scan. */
    override var supportImageMode: Boolean = importImageForScan
        protected set

    /** A Int value that indicates the direction camera faces for capture. */
    override var lensFacing: Int = lensFacing
        protected set

    @Deprecated("No longer used. All scan requests will be piled in request queue")
    public val scanInterval: Long = 0

    /**
     * Builder for constructing a OcrConfig.
     */
    public class Builder {
        private var isAutoFocus: Boolean = true

        private var scanInterval: Long = DEFAULT_SCAN_INTERVAL

        private var supportMultiMode: Boolean = false
        private var supportImageMode: Boolean = false

        /**
         * Defaults to the back lens, the same value as LensFacing.BACK.
         */
        private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

        public fun setAutoFocus(autoFocus: Boolean): Builder {
            isAutoFocus = autoFocus
            return this
        }

        public fun setScanInterval(mileSeconds: Long): Builder {
            scanInterval = mileSeconds
            return this
        }

        /**
         * Despite the "is" prefix, this is a chaining setter, not a query.
         */
        public fun isSupportMultiMode(multiple: Boolean): Builder {
            supportMultiMode = multiple
            return this
        }

        public fun isSupportImageMode(image: Boolean): Builder {
            supportImageMode = image
            return this
        }
        /**
         * The enum is stored as its CameraSelector integer; for example, LensFacing.FRONT becomes
         * CameraSelector.LENS_FACING_FRONT.
         */
        public fun setLensFacing(facing: LensFacing): Builder {
            lensFacing = facing.value
            return this
        }

        public fun build(): OcrConfig {
            return OcrConfig(
                isAutoFocus,
                supportMultiMode,
                supportImageMode,
                lensFacing
            )
        }
    }

    public companion object {
        public const val DEFAULT_SCAN_INTERVAL: Long = 150 // 150 mile seconds
    }
}
