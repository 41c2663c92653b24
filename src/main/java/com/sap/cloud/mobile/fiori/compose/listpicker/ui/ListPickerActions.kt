@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.SheetValue
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import com.sap.cloud.mobile.fiori.compose.common.getWindowSizeHeight
import com.sap.cloud.mobile.fiori.compose.common.getWindowSizeWidth
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

/**
 * Open the picker dialog.
 */
fun listPickerOpenPickerDialog(state: ListPickerState) {
    // Skipped when the state has not been set up by ListPickerInitializeState, so early calls have
    // no effect.
    if (state.isOpenPickerDialogInitialized) {
        state.openPickerDialog.value = true
    }
}

/**
 * Close the picker dialog.
 */
fun listPickerClosePickerDialog(state: ListPickerState) {
    if (state.isOpenPickerDialogInitialized) {
        state.openPickerDialog.value = false
    }
}

/**
 * Show the exit dialog.
 */
fun listPickerShowExitDialog(state: ListPickerState) {
    if (state.isDisplayExitDialogInitialized) {
        state.displayExitDialog.value = true
    }
}

/**
 * Hide the exit dialog.
 */
fun listPickerHideExitDialog(state: ListPickerState) {
    if (state.isDisplayExitDialogInitialized) {
        state.displayExitDialog.value = false
    }
}

/**
 * Close the search bar and leave its active state.
 */
fun listPickerCloseSearchBar(state: ListPickerState) {
    // Both flags are cleared together, and only when both are available.
    if (state.isSearchClickedInitialized && state.isSearchActiveInitialized) {
        state.searchClicked.value = false
        state.searchActive.value = false
    }
}

/**
 * Update the original selected items with the current selection.
 */
fun listPickerUpdateOriginalSelectedItems(state: ListPickerState) {
    if (state.isPreSelectedItemsInitialized && state.isNewSelectedItemsInitialized) {
        // toMutableSet makes a new set, so later edits to the working selection do not alter the
        // saved one.
        state.preSelectedItems.value = state.newSelectedItems.value.toMutableSet()
    }
}

/**
 * Close the picker dialog and restore the original selection.
 * This will also close the search bar.
 */
fun listPickerCloseAndRestoreOriginalSelectedItems(state: ListPickerState) {
    // The dialog closes first, then the working selection reverts to preSelectedItems, and only
    // then is the search bar closed.
    listPickerClosePickerDialog(state)
    listPickerResetSelections(state)
    listPickerCloseSearchBar(state)
}

/**
 * Close the picker dialog and save the current selection.
 * This will update the original selection with the current one
 * and will also close the search bar.
 * If a selection callback is provided, it will be triggered with the saved selections.
 * @param onSelectionUpdated Callback to execute with the saved selections
 */
fun listPickerCloseAndSaveSelectedItems(
    state: ListPickerState,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null
) {
    listPickerClosePickerDialog(state)
    listPickerUpdateOriginalSelectedItems(state)
    listPickerCloseSearchBar(state)
    // The callback runs after preSelectedItems has been updated, so it receives the committed
    // selection.
    onSelectionUpdated?.invoke(state.newSelectedItems.value)
}

/**
 * Expand the bottom sheet to show the whole data list.
 */
suspend fun listPickerExpandBottomSheet(state: ListPickerState) {
    if (state.isBottomSheetStateInitialized) {
        state.bottomSheetState.expand()
    }
}

/**
 * Handle the bottom sheet drag handle click action.
 * When the bottom sheet is partially expanded, expand it;
 * otherwise close the picker dialog.
 */
suspend fun listPickerDragHandleOnClick(state: ListPickerState) {
    // An expanded sheet is dismissed on click; only a partially expanded one grows.
    if (state.bottomSheetState.currentValue == SheetValue.PartiallyExpanded) {
        listPickerExpandBottomSheet(state)
    } else {
        listPickerClosePickerDialog(state)
    }
}

/**
 * Scroll the list to a specific position.
 * @param position The index position to scroll to, this should be in range of the list items size (index).
 */
suspend fun listPickerScrollToPosition(state: ListPickerState, position: Int) {
    // Negative positions are ignored. The caller must keep the position below the item count.
    if (state.isLazyListStateInitialized && position >= 0) {
        val lazyListState = state.lazyListState.value
        lazyListState.animateScrollToItem(position)
    }
}

/**
 * Select all items in the data list.
 * This will update the selected items and their count.
 * If there is no items or sections (including both of them are empty), nothing happens.
 */
fun listPickerSelectAllItems(state: ListPickerState) {
    val selectedItemIds = mutableSetOf<Int>()
    var selectedItemsCount = 0

    when {
        // Sections take precedence: when both lists are non-empty, only section items are selected
        // and the flat item list is ignored.
        state.isAllSectionsInitialized && state.allSections.value.isNotEmpty() -> {
            state.allSections.value.forEach { section ->
                section.items.forEach { item ->
                    selectedItemIds.add(item.id)
                    // The count is the number of items visited, not the set size, so an id
                    // appearing in two sections adds 1 to the set but 2 to the count.
                    selectedItemsCount++
                }
            }
            updateNewSelectedItemsAndCount(state, selectedItemIds, selectedItemsCount)
        }
        state.isAllItemsInitialized && state.allItems.value.isNotEmpty() -> {
            state.allItems.value.forEach { item ->
                selectedItemIds.add(item.id)
            }
            // The count is the list size, not the set size.
            selectedItemsCount = state.allItems.value.size
            updateNewSelectedItemsAndCount(state, selectedItemIds, selectedItemsCount)
        }
    }
}

/**
 * Deselect all items in the data list.
 * This will clear the selected items and reset the count to zero.
 */
fun listPickerDeselectAllItems(state: ListPickerState) {
    // Clears the selection across every section, not just the visible one.
    updateNewSelectedItemsAndCount(state, emptySet(), 0)
}

/**
 * Select all items in a specific section by its ID.
 * If the section ID is not found, nothing happens.
 * @param sectionId The ID of the section to select items from
 */
fun listPickerSelectSection(state: ListPickerState, sectionId: Int) {
    val section = state.allSections.value.find { it.id == sectionId }
    if (section != null) {
        // Starts from a copy of the current selection so that items selected in other sections
        // stay selected.
        val selectedItemIds = state.newSelectedItems.value.toMutableSet()

        section.items.forEach { item ->
            selectedItemIds.add(item.id)
        }
        // The count is recomputed from the set, so ids already selected count once. For example,
        // {1, 2} plus section items 2 and 3 gives {1, 2, 3} and a count of 3.
        updateNewSelectedItemsAndCount(state, selectedItemIds, selectedItemIds.size)
    }
}

/**
 * Deselect all items in a specific section by its ID.
 * If the section ID is not found, nothing happens.
 * @param sectionId The ID of the section to deselect items from
 */
fun listPickerDeselectSection(state: ListPickerState, sectionId: Int) {
    val section = state.allSections.value.find { it.id == sectionId }
    if (section != null) {
        val selectedItemIds = state.newSelectedItems.value.toMutableSet()

        section.items.forEach { item ->
            selectedItemIds.remove(item.id)
        }
        // For example, {1, 2, 5} minus section items 2 and 3 gives {1, 5} and a count of 2.
        updateNewSelectedItemsAndCount(state, selectedItemIds, selectedItemIds.size)
    }
}

/**
 * Reset the selections to the original selected items.
 * This will restore the selected items and their count from the original selection.
 */
fun listPickerResetSelections(state: ListPickerState) {
    val originalSelectedItems = state.preSelectedItems.value
    updateNewSelectedItemsAndCount(state, originalSelectedItems, originalSelectedItems.size)
}

@Composable
internal fun ListPickerInitializeState(
    state: ListPickerState,
    items: List<ListPickerItem> = emptyList(),
    sections: List<ListPickerSection> = emptyList()
) {
    // Keep the original lists in the state
    state.allItems = remember(items) { mutableStateOf(items) }
    state.allSections = remember(sections) { mutableStateOf(sections) }

    // Initialize the selected items and the count with saved state
    state.preSelectedItems = rememberSaveable(state.data.selectedItems) {
        mutableStateOf(
            state.data.selectedItems
        )
    }
    // The keys chain together. A new data.selectedItems value recreates preSelectedItems, and that
    // new holder resets the working selection and, in turn, the count.
    state.newSelectedItems = rememberSaveable(state.preSelectedItems) {
        mutableStateOf(
            state.preSelectedItems.value
        )
    }
    state.selectedItemsCount = rememberSaveable(state.newSelectedItems) {
        mutableIntStateOf(state.newSelectedItems.value.size)
    }

    // Initialize states with saved state
    state.openPickerDialog = rememberSaveable { mutableStateOf(false) }
    state.displayExitDialog = rememberSaveable { mutableStateOf(false) }
    state.searchClicked = rememberSaveable { mutableStateOf(false) }
    state.searchActive = rememberSaveable { mutableStateOf(false) }

    // Cache window size width and height in the state
    val windowWidth = getWindowSizeWidth() ?: WindowWidthSizeClass.Compact
    // Falls back to Compact when no size class is available.
    val windowHeight = getWindowSizeHeight() ?: WindowHeightSizeClass.Compact
    // remember has no key, so the size classes captured on first composition are kept for later
    // recompositions.
    state.windowWidthSizeClass = remember { mutableStateOf(windowWidth) }
    state.windowHeightSizeClass = remember { mutableStateOf(windowHeight) }

    // Recreated whenever showExpanded changes.
    state.skipHalfExpanded = rememberSaveable(
        state.showExpanded
    ) { mutableStateOf(state.showExpanded) }

    state.fabVisible = rememberSaveable { mutableStateOf(true) }

    // Assigned last, after every other state holder has been set.
    state.listPickerStateInitialized = remember { mutableStateOf(true) }
}
