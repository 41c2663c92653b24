/*
 * Adapts a dismiss callback into a no-argument function that passes along the text field value
 * held in the shared state.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DismissWithCurrentValue(
    private val onDismiss: (TextFieldValue) -> Unit,
    private val textFieldValueState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        // The state is read when invoked, not when built, so later edits are included.
        onDismiss.invoke(textFieldValueState.value)
    }
}
