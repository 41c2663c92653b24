/*
 * Adapts a state into a value-change callback that replaces the held text field value with each
 * new one.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class UpdateSimpleTextFieldValue(
    private val textFieldValueState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // Writing the state notifies composables that read it.
        textFieldValueState.value = it
    }
}
