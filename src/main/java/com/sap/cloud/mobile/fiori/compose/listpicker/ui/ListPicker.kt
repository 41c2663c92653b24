package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

/**
 * Constant for the testTag of the List Picker List Items
 */
const val LIST_PICKER_ITEMS_TEST_TAG = "List Picker Items"

/**
 * Constant for the testTag of the List Picker Bottom Sheet
 */
const val LIST_PICKER_BOTTOM_SHEET = "LIST_PICKER_BOTTOM_SHEET"

/**
 * Constant for the testTag of the List Picker Bottom Sheet Drag Handle
 */
const val LIST_PICKER_BOTTOM_SHEET_DRAG_HANDLE = "LIST_PICKER_BOTTOM_SHEET_DRAG_HANDLE"

/**
 * Constant for the testTag of the List Picker Floating Action Button
 */
const val LIST_PICKER_FAB_TEST_TAG = "LIST_PICKER_FAB"

/**
 * Constant for the testTag of the List Picker Circular Progress Indicator
 */
const val LIST_PICKER_CIRCULAR_PROGRESS_INDICATOR_TEST_TAG = "LIST_PICKER_CIRCULAR_PROGRESS_INDICATOR"

/**
 * The List Picker can be used to select one item or multiple items from a set of displayed items.
 *
 * @param stringItems list of items as strings
 * @param data data for list picker
 * @param modifier Optional Modifier for the composable
 * @param onSelectionUpdated Optional Callback that is called when the selected items are modified
 * @param colors colors for the list picker
 * @param textStyles styles (for text) for the list picker
 * @param layout Optional layout composable that receives the list picker content
 * @param onLastItemReached Optional Callback for when last item in the Items list is visible (to support lazy loading)
 */
@Composable
fun ListPickerString(
    stringItems: List<String>,
    data: ListPickerData,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
    // The state comes from rememberListPickerState, so this overload keeps no handle to it;
    // callers who need to read or share the state should pass their own to ListPickerStringState.
    ListPickerStringState(
        stringItems = stringItems,
        state = rememberListPickerState(data),
        modifier = modifier,
        onSelectionUpdated = onSelectionUpdated,
        colors = colors,
        textStyles = textStyles,
        layout = layout,
        onLastItemReached = onLastItemReached
    )
}

/**
 * The List Picker can be used to select one item or multiple items from a set of displayed items.
 *
 * @param stringItems list of items as strings
 * @param state state for list picker
 * @param modifier Optional Modifier for the composable
 * @param onSelectionUpdated Optional Callback that is called when the selected items are modified
 * @param colors colors for the list picker
 * @param textStyles styles (for text) for the list picker
 * @param layout Optional layout composable that receives the list picker content
 * @param onLastItemReached Optional Callback for when last item in the Items list is visible (to support lazy loading)
 */
@Composable
fun ListPickerStringState(
    stringItems: List<String>,
    state: ListPickerState,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
    // Items are rebuilt from stringItems on every composition rather than kept, and colors is
    // passed in, so a change to either list or colors shows up in the text items.
    val items = convertStringListToTextItems(stringItems, colors)
    // This runs on every composition, so state.data is overwritten from the current stringItems
    // each time; it must come before ListPickerItemsState so that call reads the updated data.
    state.data = setSearchQueryForStringItems(state, stringItems)
    // Arguments are positional, so their order must follow the parameter order of
    // ListPickerItemsState.
    ListPickerItemsState(
        items,
        state,
        modifier,
        onSelectionUpdated,
        colors,
        textStyles,
        layout,
        onLastItemReached
    )
}

/**
 * The List Picker can be used to select one item or multiple items from a set of displayed items.
 *
 * @param items list of items as List Picker Items
 * @param data data for list picker
 * @param modifier Optional Modifier for the composable
 * @param onSelectionUpdated Optional Callback that is called when the selected items are modified
 * @param colors colors for the list picker
 * @param textStyles styles (for text) for the list picker
 * @param layout Optional layout composable that receives the list picker content
 * @param onLastItemReached Optional Callback for when last item in the Items list is visible (to support lazy loading)
 */
@Composable
fun ListPickerItems(
    items: List<ListPickerItem>,
    data: ListPickerData,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
    // As in ListPickerString, the state is created from data here and not exposed; use
    // ListPickerItemsState directly to own it. Arguments are positional and follow
    // ListPickerItemsState's parameter order.
    ListPickerItemsState(
        items,
        rememberListPickerState(data),
        modifier,
        onSelectionUpdated,
        colors,
        textStyles,
        layout,
        onLastItemReached
    )
}
