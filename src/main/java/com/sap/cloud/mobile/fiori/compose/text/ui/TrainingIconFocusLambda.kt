/*
 * A focus callback that passes only the isFocused flag of each FocusState, with the held Boolean
 * state, to setNoteTrainingIconFocused.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class TrainingIconFocusLambda(
    private val isFocusedDelegate: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        setNoteTrainingIconFocused(isFocusedDelegate, focusState.isFocused)
    }
}
