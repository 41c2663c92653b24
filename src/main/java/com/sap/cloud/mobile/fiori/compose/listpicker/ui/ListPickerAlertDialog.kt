@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

/**
 * List Picker Composable in Dialog
 *
 */

@Composable
internal fun ListPickerDialogInternal(
    // The ListPicker's state object
    // See [ListPickerState].
    state: ListPickerState,

    // Modifier for the root component
    modifier: Modifier = Modifier,

    // The list of items to be displayed in the list picker
    // See [ListPickerItem].
    items: List<ListPickerItem> = listOf(),

    // The list of sections to be displayed in the list picker
    // See [ListPickerSection].
    sections: List<ListPickerSection> = listOf(),

    // Callback function to be invoked when the selection is updated. It provides the selected item index(es).
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,

    // Callback function to be invoked when last item is reached
    onLastItemReached: (() -> Unit)? = null,

    // Layout customization
    layout: @Composable ((@Composable (Modifier) -> Unit) -> Unit)? = null,

    // Color customization properties for the SAPFiori List Picker. See [ListPickerColors].
    colors: ListPickerColors = ListPickerDefaults.colors(),
    // Text Style customization properties for the SAPFiori List Picker. See [ListPickerTextStyles].
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {
    // The `||` short-circuits, so the flag is only read once the first check reports the state as
    // initialized. Initialization runs when either check fails.
    if (!state.isListPickerStateInitialized || !state.listPickerStateInitialized.value) {
        ListPickerInitializeState(
            state = state,
            items = items,
            sections = sections,
        )
    }
    // The Surface is always composed, but the picker itself appears only while openPickerDialog is
    // true.
    Surface(tonalElevation = ListPickerDefaults.listPickerDialogElevation) {
        if (state.openPickerDialog.value) {
            // Medium or expanded windows get a centered alert dialog. Compact windows get a bottom
            // sheet instead.
            if (isWindowSizeMediumOrExpanded()) {
                // Items and sections are not forwarded here. The picker content is read from the
                // state initialized above.
                ListPickerAlertDialog(
                    state = state,
                    modifier = modifier,
                    onSelectionUpdated = onSelectionUpdated,
                    onLastItemReached = onLastItemReached,
                    layout = layout,
                    colors = colors,
                    textStyles = textStyles,
                )
            } else {
                ListPickerBottomSheet(
                    state = state,
                    modifier = modifier,
                    onSelectionUpdated = onSelectionUpdated,
                    onLastItemReached = onLastItemReached,
                    layout = layout,
                    colors = colors,
                    textStyles = textStyles,
                )
            }
        }
    }
}

/**
 *
 * A Standard Alert Dialog with material design and SAPFiori [PickerContent] as the dialog's content body
 *
 */
@Composable
fun ListPickerAlertDialog(
    // The ListPicker's state object
    // See [ListPickerState].
    state: ListPickerState,
    // Modifier for the root component
    modifier: Modifier = Modifier,

    // The list of items to be displayed in the list picker
    // See [ListPickerItem].
    items: List<ListPickerItem> = listOf(),

    // The list of sections to be displayed in the list picker
    // See [ListPickerSection].
    sections: List<ListPickerSection> = listOf(),

    // Callback function to be invoked when the selection is updated. It provides the selected item index(es).
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,

    // Callback function to be invoked when last item is reached
    onLastItemReached: (() -> Unit)? = null,

    // Layout customization
    layout: @Composable ((@Composable (Modifier) -> Unit) -> Unit)? = null,

    // Color customization properties for the SAPFiori List Picker. See [ListPickerColors].
    colors: ListPickerColors = ListPickerDefaults.colors(),

    // Text Style customization properties for the SAPFiori List Picker. See [ListPickerTextStyles].
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {
    // This function is public and can be called directly, so it repeats the initialization check
    // itself.
    if (!state.isListPickerStateInitialized || !state.listPickerStateInitialized.value) {
        ListPickerInitializeState(
            state = state,
            items = items,
            sections = sections,
        )
    }

    // A tap outside or the back gesture goes through the default dismiss behavior, which also
    // receives onSelectionUpdated. In the modifier chain, clip comes before background so the
    // container color is painted inside the rounded corners. Height is held between the default
    // minimum and maximum.
    AlertDialog(
        onDismissRequest = { listPickerDefaultDismissBehavior(state, onSelectionUpdated) },
        modifier = modifier.then(
            Modifier.clip(RoundedCornerShape(ListPickerDefaults.listPickerDialogRoundedCornerSize))
                .heightIn(
                    min = ListPickerDefaults.listPickerDialogMinHeight,
                    max = ListPickerDefaults.listPickerDialogMaxHeight,
                )
                .background(colors.dialogContainerColor().value),

            ),
    ) {
        // PickerContent receives only the state, not the raw items or sections.
        PickerContent(
            state = state,
            onSelectionUpdated = onSelectionUpdated,
            layout = layout,
            onLastItemReached = onLastItemReached,
            colors = colors,
            styles = textStyles,
        )
    }
}
