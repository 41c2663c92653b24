/*
 * Draws the search field's clear icon and wires its click to a ListPickerSearchClearAction built
 * from onQueryChanged.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ListPickerSearchClearIconContent(
    private val state: ListPickerState,
    private val onQueryChanged: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Keyed on onQueryChanged, the action is rebuilt only when that callback changes.
        val onQueryChangedAction = remember(onQueryChanged) { ListPickerSearchClearAction(onQueryChanged) }
        ListPickerSearchQueryClearIcon(
            state = state,
            onClick = onQueryChangedAction
        )
    }
}
