/*
 * Holds two composable lambdas that each render FioriBarcodeScannerTextField, one editable and one
 * read-only. As vals of an object, each lambda is created once and then reused. Both pass a
 * constant empty value and a callback that discards edits, so they show only the field's look.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent

/**
 * Barcode scanner field showcase
 *
 */
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
object ComposableSingletonsFioriBarcodeScannerTextFieldKt {
    /**
     * Editable case with a label and a nine-character helper string; readOnly keeps its default.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(684229254, false) @Composable {
        FioriBarcodeScannerTextField(
            value = "",
            onValueChange = {},
            content = FioriTextFieldContent(label = "ID", helperText = "000000000")
        )
    } as (Composer, Int) -> Unit

    /**
     * Read-only case. The label is passed by position as the first FioriTextFieldContent argument,
     * and the helper string here has ten characters.
     */
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(1732709616, false) @Composable {
        FioriBarcodeScannerTextField(
            value = "",
            onValueChange = {},
            content = FioriTextFieldContent("ID", helperText = "0000000000"),
            readOnly = true
        )
    } as (Composer, Int) -> Unit
}
