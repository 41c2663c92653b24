/*
 * Adapts a value-change callback into a named class that passes each new TextFieldValue and the
 * held state to setPreviewReadonlyCustomNoteText.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PreviewReadonlyCustomNoteLambda(
    private val textDelegate: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        setPreviewReadonlyCustomNoteText(textDelegate, it)
    }
}
