/*
 * Turns a state into a value-change callback; each new text field value overwrites the stored one.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class UpdateTextFieldValue(
    private val textFieldValueState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // Text, selection and composition are all replaced together.
        textFieldValueState.value = it
    }
}
