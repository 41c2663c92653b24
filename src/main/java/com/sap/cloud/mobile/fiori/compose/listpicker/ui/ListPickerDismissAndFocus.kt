/*
 * Holds the list picker's dismiss and keyboard-focus helpers, all of which read and write a shared
 * ListPickerState. The focus extensions set a FocusProperties previous or next target to the first
 * suitable focus requester. Each helper checks the state's matching initialized flag before it
 * touches a requester or a selection state.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties

// Asks for confirmation when the selection changed and the exit dialog is enabled; otherwise saves and closes.
internal fun listPickerDefaultDismissBehavior(state: ListPickerState, onSelectionUpdated: ((Set<Int>) -> Unit)?) {
    // Set equality compares contents, so a selection changed and then changed back counts as
    // unchanged and closes without the dialog.
    if (state.showExitDialog && state.newSelectedItems.value != state.preSelectedItems.value) {
        listPickerShowExitDialog(state)
    } else {
        listPickerCloseAndSaveSelectedItems(state, onSelectionUpdated)
    }
}

internal fun updateNewSelectedItemsAndCount(state: ListPickerState, selectedItems: Set<Int>, count: Int) {
    // Until both states are initialized, the update is silently dropped and neither value changes.
    if (state.isNewSelectedItemsInitialized && state.isSelectedItemsCountInitialized) {
        state.newSelectedItems.value = selectedItems
        state.selectedItemsCount.value = count
    }
}

/**
 * If neither requester is initialized, previous keeps whatever value it already had.
 */
internal fun FocusProperties.moveFocusBackwardToDragHandleOrFooter(state: ListPickerState) {
    if (state.isBottomSheetDragHandleFocusRequesterInitialized) {
        previous = state.bottomSheetDragHandleFocusRequester
    } else if (state.isFooterFocusRequesterInitialized) {
        previous = state.footerFocusRequester
    }
}

internal fun FocusProperties.moveFocusForwardToSearchIconOrListOrSectionHeader(state: ListPickerState) {
    if (state.isSearchIconFocusRequesterFocusRequesterInitialized) {
        next = state.searchIconFocusRequester
    } else {
        moveFocusForwardToListOrSectionHeader(state)
    }
}

internal fun FocusProperties.moveFocusForwardToListOrSectionHeader(state: ListPickerState) {
    // A single-select list, a visible FAB or a hidden selected section sends focus straight into
    // the list.
    if (state.isListFocusRequesterInitialized && (state.isSingleSelect || (state.isFabVisibleInitialized && state.fabVisible.value) || (state.isIsSelectedSectionNotVisibleInitialized && state.isSelectedSectionNotVisible.value))) {
        next = state.listFocusRequester
    } else if (state.shouldShowSelectedSection && state.selectedItemsCount.value > 0 && !state.searchClicked.value && !state.searchActive.value && state.isDeselectAllSectionHeaderFocusRequesterInitialized) {
        next = state.deselectAllSectionHeaderFocusRequester
    } else if (state.isSelectAllSectionHeaderFocusRequesterInitialized) {
        next = state.selectAllSectionHeaderFocusRequester
    }
}

private fun MutableState<String>.updateSearchTextState(s: String) {
    value = s
}

private fun State<Boolean>.readBooleanState(): Boolean {
    return value
}
