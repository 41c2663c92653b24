@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.common.FioriRippleTheme
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

/**
 * Fiori ListPicker composable for a flat list of items. Each item gets its list index as its ID before the
 * picker is shown.
 * @param items items which may be selected in the picker.
 * @param state instance of ListPickerState holding the picker's state.
 * @param modifier [Modifier] to apply to the picker
 * @param onSelectionUpdated optional callback triggered when selection is changed.
 * @param colors optional customized colors for the picker.
 * @param textStyles optional customized text styles for the picker.
 * @param layout optional composable function for customizing the layout of the picker; it receives the picker
 * content as a composable that takes a [Modifier].
 * @param onLastItemReached optional callback to be invoked when the user scrolls to the last item.
 */
@Composable
fun ListPickerItemsState(
    items: List<ListPickerItem>,
    state: ListPickerState,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (pickerContent: @Composable (modifier: Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) = ListPickerInternal(
    modifier = modifier,
    items = setListIndexAsItemId(items),
    state = state,
    onSelectionUpdated= onSelectionUpdated,
    colors = colors,
    textStyles = textStyles,
    layout = layout,
    onLastItemReached = onLastItemReached
)

/**
 * Fiori ListPicker composable for items divided into sections. Items and sections get their IDs from their
 * list indices before the picker is shown.
 * @param sections sections holding the items which may be selected in the picker.
 * @param state instance of ListPickerState holding the picker's state.
 * @param modifier [Modifier] to apply to the picker
 * @param onSelectionUpdated optional callback triggered when selection is changed.
 * @param colors optional customized colors for the picker.
 * @param textStyles optional customized text styles for the picker.
 * @param layout optional composable function for customizing the layout of the picker; it receives the picker
 * content as a composable that takes a [Modifier].
 * @param onLastItemReached optional callback to be invoked when the user scrolls to the last item.
 */
@Composable
fun ListPickerSections(
    sections: List<ListPickerSection>,
    state: ListPickerState,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (pickerContent: @Composable (modifier: Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) = ListPickerInternal(
    modifier = modifier,
    sections = setListIndexAsItemIdInAndSectionId(sections),
    state=state,
    onSelectionUpdated= onSelectionUpdated,
    colors = colors,
    textStyles = textStyles,
    layout = layout,
    onLastItemReached = onLastItemReached
)

/**
 * Shared body of both public pickers. Each public caller fills only one of items or sections, and
 * the other keeps its empty default. Items arrive with their list index already set as their ID.
 */
@Composable
private fun ListPickerInternal(
    modifier: Modifier = Modifier,
    items: List<ListPickerItem> = listOf(),
    sections: List<ListPickerSection> = listOf(),
    state: ListPickerState,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    layout: (@Composable (pickerContent: @Composable (modifier: Modifier) -> Unit) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null
) {
   // provide the ripple color from the given colors to the picker content
    CompositionLocalProvider(
        LocalRippleTheme provides FioriRippleTheme(colors.rippleColor().value)
    ) {
        // This runs first in the block, so the label and dialog below are composed against a state
        // already given the current items and sections. Both lists are passed; from the public
        // entry points, one of them is always the empty default.
        ListPickerInitializeState(state, items, sections)
        // Composed inside the ripple provider, so the label shares the ripple color with the
        // dialog. It gets only the state, not the item lists.
        ListPickerLabelAndValue(state, modifier, colors, textStyles)
        // Only the dialog receives onSelectionUpdated, onLastItemReached and layout, so selection
        // changes and the last-item signal come from the dialog, not from the label.
        ListPickerDialogInternal(
            state,
            modifier,
            items,
            sections,
            onSelectionUpdated,
            onLastItemReached,
            layout,
            colors,
            textStyles,
        )
   }
}
