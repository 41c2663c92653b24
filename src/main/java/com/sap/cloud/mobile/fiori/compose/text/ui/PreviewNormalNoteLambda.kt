/*
 * Adapts a value-change callback into a named class that passes each new TextFieldValue and the
 * held state to setPreviewNormalNoteText.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PreviewNormalNoteLambda(
    private val textDelegate: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        setPreviewNormalNoteText(textDelegate, it)
    }
}
