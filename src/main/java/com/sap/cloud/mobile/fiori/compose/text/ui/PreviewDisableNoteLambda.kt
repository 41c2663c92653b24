/*
 * Adapts a value-change callback into a named class that passes each new TextFieldValue and the
 * held state to setPreviewDisableNoteText.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PreviewDisableNoteLambda(
    private val textDelegate: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        setPreviewDisableNoteText(textDelegate, it)
    }
}
