package com.sap.cloud.mobile.fiori.compose.barcode.processor

/**
 * Interface for providing customized validator to validate recognized barcode value
 */
interface BarcodeValidator {

    /**
     * Checks whether the recognized barcode value is valid.
     *
     * @param barcode the recognized barcode value
     * @return {@code true} indicate the barcode is valid, otherwise it is invalid.
     */
    fun isValid(barcode: String): Boolean
}
