/*
 * Turns a scanned barcode into a text field value. A null barcode is ignored, and a barcode is
 * forwarded only when there is no validator or the validator accepts it.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.sap.cloud.mobile.fiori.compose.barcode.processor.BarcodeValidator

/**
 * A validator to determine whether the input barcode is valid for the [onValueChange]
 */
internal class ValidatedValueChange(
    private val barcodeValidator: BarcodeValidator?,
    private val onValueChange: (TextFieldValue) -> Unit
) : (String?) -> Unit {
    override fun invoke(barcode: String?) {
        if (barcode == null) {
            return
        }
        if (barcodeValidator == null || barcodeValidator.isValid(barcode)) {
            // Puts the cursor after the last character: the barcode "ABC" gives selection
            // TextRange(3, 3).
            onValueChange.invoke(TextFieldValue(barcode, selection = TextRange(barcode.length, barcode.length)))
        }
    }

}
