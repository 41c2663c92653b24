package com.sap.cloud.mobile.fiori.compose.text.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Configuration for Bluetooth barcode scanning.
 */
@Parcelize
class FioriBluetoothScannerConfig private constructor(
    var scanMode: FioriBluetoothScanMode,
    var prefix: String,
    var suffix: String,
    var maxPrefixSuffixScanningInterval: Long,
    var detectionInterval: Long
) : Parcelable {

    /**
     * Unset fields keep their defaults: TIME_INTERVAL mode, empty prefix and suffix, a 5000 ms
     * prefix-to-suffix limit and a 100 ms detection interval.
     */
    class Builder {
        /** The barcode scanning mode.*/
        private var scanMode: FioriBluetoothScanMode = FioriBluetoothScanMode.TIME_INTERVAL

        /**
         * The barcode prefix character configured.
         *
         * @property prefix as config mode is PREFIX_SUFFIX.
         */
        private var prefix = ""

        /**
         * The barcode suffix character configured.
         *
         * @property suffix as config mode is PREFIX_SUFFIX.
         */
        private var suffix = ""

        /**
         * The maximum scanning interval between prefix and suffix.
         *
         * @property maxPrefixSuffixScanningInterval as config mode is PREFIX_SUFFIX.
         */
        private var maxPrefixSuffixScanningInterval = 5000L

        /**
         * The timer interval for processing fully or partially entered barcode data.
         * @property detectionInterval as config mode is TIME_INTERVAL.
         */
        private var detectionInterval = 100L

        /**
         * Set scanning mode.
         *
         * @property [scanMode] Mode defines scanning scanMode.
         */
        fun setScanMode(scanMode: FioriBluetoothScanMode): Builder {
            this.scanMode = scanMode
            return this
        }

        /**
         * Set prefix character required in prefix suffix mode.
         */
        fun setPrefix(prefix: String): Builder {
            // Compared against each typed character as a string, so in practice only a
            // one-character value can match.
            this.prefix = prefix
            return this
        }

        /**
         * Set suffix character required in prefix suffix scanning mode.
         */
        fun setSuffix(suffix: String): Builder {
            this.suffix = suffix
            return this
        }

        /**
         * Set max interval between scan from prefix to suffix.
         */
        fun setMaxPrefixSuffixInterval(maxInterval: Long): Builder {
            // Milliseconds between key down times. A key arriving later than this after the prefix
            // resets the scan.
            this.maxPrefixSuffixScanningInterval = maxInterval
            return this
        }

        /**
         * Set interval for scan watcher to take as scan completion timeout.
         *
         * @property [detectionInterval] apply only for Time Interval scanning mode.
         */
        fun setDetectionInterval(detectionInterval: Long): Builder {
            // Milliseconds of key silence before buffered input is reported as a result.
            this.detectionInterval = detectionInterval
            return this
        }

        /**
         * Build scan config.
         *
         */
        fun build(): FioriBluetoothScannerConfig {
            // Values are passed through without validation, and the built properties remain
            // mutable.
            return FioriBluetoothScannerConfig(
                scanMode, prefix, suffix, maxPrefixSuffixScanningInterval, detectionInterval
            )
        }
    }
}
