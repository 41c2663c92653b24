/*
 * Supplies the rows that ListPickerList places in its LazyColumn and the no-argument actions its
 * headers and rows call. Every item row draws through ListPickerListItem and reads
 * state.newSelectedItems to decide whether it is shown as selected. Selection changes return
 * through a callback. For plain and selected rows that callback comes from ListPickerList. For
 * section rows it comes from onSelectionChangedInSection. Both callbacks end in
 * updateNewSelectedItemsAndCount, so the pending set and its count change together.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

// Rows of ListPickerList and the actions its rows, headers and search bar hand on.

/** Header of the selected section: "Selected (n)" and a button that deselects all. */
@Composable
internal fun SelectedSectionHeader(state: ListPickerState, data: ListPickerData, textStyles: ListPickerTextStyles) =
    SelectedAndAllItemsHeader(
        state = state,
        selectedSection = true,
        selectedLabel = data.selectedSectionData.selectedItemsLabel,
        allLabel = data.selectedSectionData.allItemsLabel,
        showButton = true,
        selectAllButtonText = data.selectedSectionData.selectAllButtonText,
        deselectAllButtonText = data.selectedSectionData.deselectAllButtonText,
        onClick = ListPickerDeselectAllAction(state),
        count = state.selectedItemsCount.value,
        textStyles = textStyles,
    )

/** Header of all items, with a select-all button while not every one of [totalItems] is selected. */
@Composable
internal fun SectionsHeader(state: ListPickerState, data: ListPickerData, totalItems: Int, textStyles: ListPickerTextStyles) =
    SelectedAndAllItemsHeader(
        state = state,
        selectedSection = false,
        selectedLabel = data.selectedSectionData.selectedItemsLabel,
        allLabel = data.selectedSectionData.allItemsLabel,
        showButton = state.selectedItemsCount.value != totalItems,
        selectAllButtonText = data.selectedSectionData.selectAllButtonText,
        deselectAllButtonText = data.selectedSectionData.deselectAllButtonText,
        onClick = ListPickerSelectAllAction(state),
        count = 0,
        textStyles = textStyles,
    )

/**
 * Closes the selected section with a divider in the list's divider color.
 */
@Composable
internal fun SelectedSectionFooter(colors: ListPickerColors) = HorizontalDivider(color = colors.dividerColor().value)

/** A row of the selected section: the item with id [identifier], looked up in the sections or the plain items. */
@Composable
internal fun SelectedItemRow(
    identifier: Int,
    sections: List<ListPickerSection>,
    itemsInline: List<ListPickerItem>,
    state: ListPickerState,
    onSelectionChanged: (Int, Boolean) -> Unit,
    colors: ListPickerColors,
) {
    // When sections exist, the lookup uses them, even if itemsInline also has items.
    val item = when {
        // lastOrNull means that if an id appears in two sections, the item from the later section
        // is shown.
        sections.isNotEmpty() -> sections.flatMap { it.items }.lastOrNull { it.id == identifier }
        // singleOrNull gives null when no item or more than one item has the id, so a duplicated
        // id in the plain list draws nothing here.
        itemsInline.isNotEmpty() -> itemsInline.singleOrNull { it.id == identifier }
        else -> null
    }
    // An id with no matching item composes no row.
    if (item != null) {
        // Selected rows always use a checkbox with auto-save off and no close action, so unticking
        // one only drops it from the pending selection.
        ListPickerListItem(
            item = item.item,
            state = state,
            contentDescription = item.contentDescription,
            id = identifier,
            isSingleSelect = false,
            showSelectorOnStart = state.showSelectorOnStart,
            isAutoSaveSelection = false,
            selected = state.newSelectedItems.value.contains(item.id),
            onSelectionChanged = onSelectionChanged,
            colors = colors,
        )
    }
}

/** A plain item row; in single selection [selectedItemId] is the selected one. */
@Composable
internal fun ItemRow(
    item: ListPickerItem,
    state: ListPickerState,
    selectedItemId: Int,
    onSelectionChanged: (Int, Boolean) -> Unit,
    colors: ListPickerColors,
    onSelectionUpdated: ((Set<Int>) -> Unit)?,
) {
    // In single selection, selectedItemId is the first id of the pending set, or Int.MIN_VALUE for
    // none. An item is selected only when its id is equal to that value.
    ListPickerListItem(
        item = item.item,
        state = state,
        contentDescription = item.contentDescription,
        id = item.id,
        isSingleSelect = state.isSingleSelect,
        showSelectorOnStart = state.showSelectorOnStart,
        isAutoSaveSelection = state.autoSaveSelection,
        selected = if (state.isSingleSelect) selectedItemId == item.id else state.newSelectedItems.value.contains(item.id),
        onSelectionChanged = onSelectionChanged,
        closePickerAndSaveSelectedItems = ListPickerItemSelectionAction(state, onSelectionUpdated),
        colors = colors,
    )
}

/** One section: its header, its rows and its divider. */
@Composable
internal fun SectionRow(
    section: ListPickerSection,
    selectedItems: Set<Int>,
    state: ListPickerState,
    colors: ListPickerColors,
    onSelectionUpdated: ((Set<Int>) -> Unit)?,
) {
    // Int.MIN_VALUE stays when none of this section's items is selected.
    var singleSelectedId = Int.MIN_VALUE
    val multiSelectedIds = mutableSetOf<Int>()
    section.items.forEach { item ->
        if (selectedItems.contains(item.id)) {
            // When several items of the section are selected, the last one in section order wins.
            // With items [1,2,3] and 1 and 3 selected, this gives 3.
            singleSelectedId = item.id
            // Every selected item of the section is collected here, and the handler below edits
            // this same set in place.
            multiSelectedIds.add(item.id)
        }
    }
    // Built again on each composition, so the handler works from this pass's section and
    // selection.
    val handleSelectionChange = onSelectionChangedInSection(section, selectedItems, singleSelectedId, multiSelectedIds, state)
    // A section with no items draws no header.
    if (section.items.isNotEmpty()) {
        section.sectionHeader()
    }
    // Each row follows the section's own single-select flag, not state.isSingleSelect.
    section.items.forEach { item ->
        ListPickerListItem(
            item = item.item,
            state = state,
            contentDescription = item.contentDescription,
            id = item.id,
            isSingleSelect = section.isSingleSelectSection,
            showSelectorOnStart = state.showSelectorOnStart,
            isAutoSaveSelection = state.autoSaveSelection,
            selected = if (section.isSingleSelectSection) singleSelectedId == item.id else state.newSelectedItems.value.contains(item.id),
            onSelectionChanged = handleSelectionChange,
            closePickerAndSaveSelectedItems = ListPickerItemSelectionAction(state, onSelectionUpdated),
            colors = colors,
        )
    }
    // The divider depends only on the section's flag, so it is drawn for an empty section too.
    if (section.showDivider) {
        HorizontalDivider(color = colors.dividerColor().value)
    }
}

/**
 * Selection change inside [section]: in a single-select section choosing an item drops the
 * section's other items from the pending selection; the count follows the set.
 */
internal fun onSelectionChangedInSection(
    section: ListPickerSection,
    selectedItems: Set<Int>,
    singleSelectedId: Int,
    multiSelectedIds: MutableSet<Int>,
    state: ListPickerState,
): (Int, Boolean) -> Unit = { id, selected ->
    val newSelection = state.newSelectedItems.value.toMutableSet()
    if (selected) {
        // Single-select sections clear their own ids first. With section items {4,5,6} and pending
        // {1,5}, choosing 6 gives {1}, then {1,6}, and a count of 2. Selections in other sections
        // stay.
        if (section.isSingleSelectSection) {
            newSelection.removeAll(section.items.map { it.id }.toSet())
        }
        newSelection.add(id)
        // The caller's multiSelectedIds set is updated in place, alongside the new pending set.
        multiSelectedIds.add(id)
    } else {
        // Removing an id that is not in the set leaves the set unchanged, but the count is still
        // published again.
        newSelection.remove(id)
        multiSelectedIds.remove(id)
    }
    updateNewSelectedItemsAndCount(state, newSelection, newSelection.size)
}

/** After a row's selection is saved, hands the new selection to [onSelectionUpdated]. */
internal fun ListPickerItemSelectionAction(state: ListPickerState, onSelectionUpdated: ((Set<Int>) -> Unit)?): () -> Unit =
    { onSelectionUpdated?.invoke(state.newSelectedItems.value) }

/**
 * The lambda defers listPickerSelectAllItems until the header button is clicked.
 */
internal fun ListPickerSelectAllAction(state: ListPickerState): () -> Unit = { listPickerSelectAllItems(state) }

/**
 * The lambda defers listPickerDeselectAllItems until the selected-section button is clicked.
 */
internal fun ListPickerDeselectAllAction(state: ListPickerState): () -> Unit = { listPickerDeselectAllItems(state) }

/** The search bar's clear icon empties the query. */
internal fun ListPickerSearchClearAction(onQueryChanged: (String) -> Unit): () -> Unit = { onQueryChanged("") }

/** Hides the bottom sheet (animated). */
internal suspend fun animateBottomSheetHide(state: ListPickerState) {
    // hide suspends until the animation ends, so this must be called from a coroutine.
    state.bottomSheetState.hide()
}
