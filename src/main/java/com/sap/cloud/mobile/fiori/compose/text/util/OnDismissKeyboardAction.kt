/*
 * Adapts a dismiss callback into a keyboard action handler that passes the text field value
 * currently held in the shared state.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class OnDismissKeyboardAction(
    private val onDismiss: (TextFieldValue) -> Unit,
    private val textFieldValueState: MutableState<TextFieldValue>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // The action scope is ignored; only the state's value matters.
        onDismiss.invoke(textFieldValueState.value)
    }
}
