/*
 * Holds barcode scanner settings as a DetectorConfig whose autofocus, multi mode, image mode and
 * lens facing are mutable properties, while the barcode format is fixed when the config is built.
 * Instances come only from Builder, whose chained setters each return the same builder. The
 * defaults are autofocus on, format 0, multi and image modes off, and the back lens.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.processor

import com.sap.cloud.mobile.fiori.compose.vision.DetectorConfig

/**
 * Configuration parameters for Barcode scanner.
 */
class BarcodeConfig private constructor(
    override var isAutoFocus: Boolean,
    val barcodeFormat: Int,
    override var supportMultiMode: Boolean,
    override var supportImageMode: Boolean,
    override var lensFacing: Int): DetectorConfig() {

    @Deprecated("No longer used. All scan requests will be piled in request queue")
    val scanInterval: Long = 0

    /**
     *  Builder class to create a [BarcodeConfig]
     * */
    class Builder {
        private var isAutoFocus: Boolean = true
        /**
         * Passed to the config unchanged; build validates none of the fields.
         */
        private var barcodeFormat: Int = 0
        private var scanInterval: Long = DEFAULT_SCAN_INTERVAL
        private var supportMultiMode: Boolean = false
        private var supportImageMode: Boolean = false
        /**
         * Holds the CameraSelector int from LensFacing.getValue rather than the enum.
         */
        private var lensFacing = LensFacing.BACK.getValue()

        fun setAutoFocus(isAutoFocus: Boolean): Builder {
            this.isAutoFocus = isAutoFocus
            return this
        }

        fun setBarCodeFormat(barcodeFormat: Int): Builder {
            this.barcodeFormat = barcodeFormat
            return this
        }

        fun setScanInterval(scanInterval: Long): Builder {
            this.scanInterval = scanInterval
            return this
        }

        fun isSupportMultiMode(supportMultiMode: Boolean): Builder {
            this.supportMultiMode = supportMultiMode
            return this
        }

        fun isSupportImageMode(supportImageMode: Boolean): Builder {
            this.supportImageMode = supportImageMode
            return this
        }

        fun setLensFacing(facing: LensFacing): Builder {
            this.lensFacing = facing.getValue()
            return this
        }

        /**
         * Each call creates a new config from the current values, so one builder can produce
         * several configs.
         */
        fun build() = BarcodeConfig(isAutoFocus, barcodeFormat, supportMultiMode, supportImageMode, lensFacing)
    }

    companion object {
        const val DEFAULT_SCAN_INTERVAL: Long = 150
    }
}
