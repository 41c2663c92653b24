/*
 * Renders the list picker as one LazyColumn built from ListPickerState: an optional selected
 * section, a sections header, then either sections or flat items, each possibly search-filtered.
 * The scroll state lives in state.lazyListState, so other code that reads that state scrolls this
 * same list. A derived bottom-reached flag and canScrollForward drive an effect that calls
 * onLastItemReached and then scrolls to the last item. Row selection changes go through a local
 * set that is written back to the state with updateNewSelectedItemsAndCount.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

// Draws the lazy list of items, the selected section and the sections,
// and runs the scroll-to-end effect.
@Composable
fun ListPickerList(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((selectedIds: Set<Int>) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {
    // Reuses a list state already held in ListPickerState; otherwise it remembers a new one and
    // stores it there, so later recompositions take the first branch.
    val lazyListState: LazyListState = if (state.isLazyListStateInitialized) {
        state.lazyListState.value
    } else {
        val listState = rememberLazyListState()
        state.lazyListState = remember { mutableStateOf(listState) }
        listState
    }

    // derivedStateOf recomputes from layoutInfo but only notifies readers when the result flips.
    // Example: 20 items, last visible index 19 at offset 900 with size 100, and start plus end
    // offsets summing to 1000, gives 900 + 100 <= 1000, which is true.
    val isListBottomReached by remember {
        derivedStateOf {
            val totalItemCount = lazyListState.layoutInfo.totalItemsCount
            // Returning false for an empty list keeps last() from being called on an empty
            // visibleItemsInfo in that case.
            if (totalItemCount == 0) false
            else {
                val lastIndex = lazyListState.layoutInfo.visibleItemsInfo.last()
                val bottomOffset = lazyListState.layoutInfo.viewportEndOffset + lazyListState.layoutInfo.viewportStartOffset
                lastIndex.index + 1 == lazyListState.layoutInfo.totalItemsCount &&
                        lastIndex.offset + lastIndex.size <= bottomOffset
            }
        }
    }

    // The effect restarts when either key changes, but it acts only at the bottom with no further
    // scroll possible. For example, with 20 items it calls the callback, then scrolls to index 19.
    LaunchedEffect(lazyListState.canScrollForward, isListBottomReached) {
        if (isListBottomReached && !lazyListState.canScrollForward) {
            onLastItemReached?.let {
                it.invoke()
                val index = lazyListState.layoutInfo.totalItemsCount - 1
                listPickerScrollToPosition(state, index)
            }
        }
    }

    LazyColumn(modifier = modifier.testTag(LIST_PICKER_ITEMS_TEST_TAG), state = lazyListState) {
        // Int.MIN_VALUE marks that nothing is selected; otherwise this holds the first selected id
        // and is passed to each ItemRow.
        var indexToInsertMoreIndicator = Int.MIN_VALUE
        val singleSelectedItems = state.newSelectedItems.value.toMutableSet()
        if (singleSelectedItems.isNotEmpty()) {
            indexToInsertMoreIndicator = singleSelectedItems.first()
        }
        // In single-select mode, selecting clears the set first, so it holds at most one id. A
        // copy of the set and its size are then written back to the state.
        val onSelectionChanged: (id: Int, selected: Boolean) -> Unit = { id, selected ->
            if (selected) {
                if (state.isSingleSelect) singleSelectedItems.clear()
                singleSelectedItems.add(id)
            } else {
                singleSelectedItems.remove(id)
            }
            indexToInsertMoreIndicator = singleSelectedItems.firstOrNull() ?: Int.MIN_VALUE
            updateNewSelectedItemsAndCount(state, singleSelectedItems.toSet(), singleSelectedItems.size)
        }
        val data = state.data
        // Search results replace the full lists only when search is active and the matching
        // filtered value has been initialized.
        val filteredAllItems =
            if (state.isSearchActiveInitialized && state.searchActive.value
                && state.isSearchFilteredItemsInitialized
            ) {
                state.searchFilteredItems.value
            } else {
                state.allItems.value
            }
        val filteredSections =
            if (state.isSearchActiveInitialized && state.searchActive.value
                && state.isSearchFilteredSectionsInitialized
            ) {
                state.searchFilteredSections.value
            } else {
                state.allSections.value
            }
        // The selected section needs the option enabled, at least one selected item, and no search
        // clicked or active.
        if (state.shouldShowSelectedSection && state.selectedItemsCount.value > 0 &&
            !state.searchClicked.value && !state.searchActive.value
        ) {
            item {
                SelectedSectionHeader(state = state, data = data, textStyles = textStyles)
            }
            val selectedItems = state.newSelectedItems.value.toList()
            items(selectedItems) { selectedItem ->
                SelectedItemRow(selectedItem, filteredSections, filteredAllItems, state, onSelectionChanged, colors)
            }
            item {
                SelectedSectionFooter(colors)
            }
        }
        if (state.shouldShowSelectedSection && !state.searchClicked.value && !state.searchActive.value) {
            // The count uses the unfiltered sections. For example, sections holding 3 and 4 items
            // give 7.
            val totalItems = if (filteredSections.isNotEmpty()) {
                state.allSections.value.flatMap { it.items }.size // Total number of items in all sections
            } else {
                state.allItems.value.size
            }

            item {
                SectionsHeader(
                    state = state,
                    data = data,
                    totalItems = totalItems,
                    textStyles = textStyles,
                )
            }
        }
        // Sections take precedence over flat items, and rows are keyed by hashCode.
        if (filteredSections.isNotEmpty()) {
            items(filteredSections, key = { section -> section.hashCode() }) { section ->
                SectionRow(section, singleSelectedItems, state, colors, onSelectionUpdated)
            }
        } else {
            if (filteredAllItems.isNotEmpty()) {
                items(filteredAllItems, key = { item -> item.hashCode() }) { item ->
                    ItemRow(item, state, indexToInsertMoreIndicator, onSelectionChanged, colors, onSelectionUpdated)
                }
            }
        }
    }
}
