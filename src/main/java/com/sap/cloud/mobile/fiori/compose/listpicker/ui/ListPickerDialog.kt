/*
 * Offers three entry points for a list picker dialog that differ only in input shape: plain
 * strings, flat items or sections. Strings become text items and then follow the items path. Items
 * and sections each pass through a preprocessing helper and then reach ListPickerDialogInternal
 * with the same state, callbacks, layout, colors and text styles. The caller's ListPickerState is
 * shared by all three paths, and the string path writes to it.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

@Composable
fun ListPickerDialogString(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    stringItems: List<String>,
    onSelectionUpdated: ((selectedIds: Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (content: @Composable (Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
    // The colors are used here to build the text items, and the same object is also passed on to
    // the dialog below.
    val textItems = convertStringListToTextItems(stringItems, colors)
    // This runs on every recomposition. It overwrites state.data with a value computed from the
    // state and the current strings before the dialog is drawn.
    state.data = setSearchQueryForStringItems(state, stringItems)
    ListPickerDialogItems(
        state = state,
        modifier = modifier,
        items = textItems,
        onSelectionUpdated = onSelectionUpdated,
        colors = colors,
        textStyles = textStyles,
        layout = layout,
        onLastItemReached = onLastItemReached
    )
}

@Composable
fun ListPickerDialogItems(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    items: List<ListPickerItem> = emptyList(),
    onSelectionUpdated: ((selectedIds: Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (content: @Composable (Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
    // Only the list returned by setListIndexAsItemId reaches the dialog, so item ids seen
    // downstream come from that list.
    val updateList = setListIndexAsItemId(items)

    ListPickerDialogInternal(
        state = state,
        modifier = modifier,
        items = updateList,
        onSelectionUpdated = onSelectionUpdated,
        onLastItemReached = onLastItemReached,
        layout = layout,
        colors = colors,
        textStyles = textStyles
    )
}

@Composable
fun ListPickerDialogSections(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    sections: List<ListPickerSection> = emptyList(),
    onSelectionUpdated: ((selectedIds: Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (content: @Composable (Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
    // Only the list returned by this helper reaches the dialog, and on this path sections are
    // passed instead of items.
    val updateSections = setListIndexAsItemIdInAndSectionId(sections)

    ListPickerDialogInternal(
        state = state,
        modifier = modifier,
        sections = updateSections,
        onSelectionUpdated = onSelectionUpdated,
        onLastItemReached = onLastItemReached,
        layout = layout,
        colors = colors,
        textStyles = textStyles
    )
}
