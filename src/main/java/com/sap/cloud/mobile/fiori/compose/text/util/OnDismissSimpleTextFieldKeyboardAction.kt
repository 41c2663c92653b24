/*
 * Keyboard action handler that ignores its scope and hands the shared state's current text field
 * value to the dismiss callback.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class OnDismissSimpleTextFieldKeyboardAction(
    private val onDismiss: (TextFieldValue) -> Unit,
    private val textFieldValueState: MutableState<TextFieldValue>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // The value is read at invocation, so the latest edit is reported.
        onDismiss.invoke(textFieldValueState.value)
    }
}
