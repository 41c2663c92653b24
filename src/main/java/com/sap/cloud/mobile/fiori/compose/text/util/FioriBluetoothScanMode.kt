package com.sap.cloud.mobile.fiori.compose.text.util

/**
 * Barcode scanning modes.
 */
enum class FioriBluetoothScanMode {
    /** The scanning mode is defined according to time interval.*/
    TIME_INTERVAL,

    /** The scanning mode is defined according to prefix and suffix.*/
    PREFIX_SUFFIX
}
