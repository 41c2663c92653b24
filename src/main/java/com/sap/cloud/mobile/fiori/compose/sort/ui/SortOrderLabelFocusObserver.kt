package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Keeps track of whether the sort order label is focused. */
internal class SortOrderLabelFocusObserver(private val sortOrderLabelFocused: MutableState<Boolean>) :
    Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        // Mirrors focus into shared state that the row key handler reads to decide whether space
        // toggles selection.
        sortOrderLabelFocused.value = focusState.isFocused
    }
}
