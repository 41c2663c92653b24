
/*
 * Renders the list picker body: an exit-confirmation dialog when needed, then either a
 * caller-supplied layout wrapping the picker list or a default Scaffold-based screen. Both paths
 * pass the same state, callbacks, colors and text styles to the list composables. The default
 * layout ties a pinned top app bar to the content's scroll, raises the bar's elevation once
 * content scrolls under it, and optionally shows a search bar above the picker.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

/**
 * Actual body of ListPicker.
 *
 * @param onSelectionUpdated called when user selects/deselects an item
 * @param onLastItemReached called when the last item in the visible list is composed
 */
@Composable
internal fun PickerContent(
    state: ListPickerState,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    layout: (@Composable ((list: @Composable (Modifier) -> Unit) -> Unit))? = null,
    onLastItemReached: (() -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    styles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {
    // The dialog appears only when an exit was requested and the working selection differs from
    // the initial one; if nothing changed, no dialog is composed even while displayExitDialog is
    // true.
    if (state.displayExitDialog.value && state.newSelectedItems.value != state.preSelectedItems.value) {
        ListPickerExitDialog(
            state = state,
            onSelectionUpdated = onSelectionUpdated,
            colors = colors,
            styles = styles
        )
    }

    // A custom layout receives a slot lambda; it decides where the list goes and which Modifier it
    // gets, while the list itself keeps the picker's state and callbacks.
    if (layout != null) {
        // Implementation of list-picker customized layout
        layout { modifier ->
            ListPickerList(
                state = state,
                modifier = modifier,
                onSelectionUpdated = onSelectionUpdated,
                onLastItemReached = onLastItemReached,
                colors = colors,
                textStyles = styles
            )
        }
    } else {
        // Implementation of list-picker default layout
        ListPickerDefaultLayout(
            state = state,
            onSelectionUpdated = onSelectionUpdated,
            onLastItemReached = onLastItemReached,
            colors = colors,
            styles = styles,
        )
    }
}

/**
 * Current implementation of list-picker default layout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListPickerDefaultLayout(
    state: ListPickerState,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    styles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // overlappedFraction becomes positive once content scrolls under the pinned bar, so the
    // elevation switches from the initial value to the scroll value.
    val listPickerTopAppBarElevation = when {
        topAppBarScrollBehavior.state.overlappedFraction > 0 -> ListPickerDefaults.listPickerTopAppBarScrollElevation
        else -> ListPickerDefaults.listPickerTopAppBarInitialElevation
    }
    // The nestedScroll modifier feeds the content's scroll events to the app bar's scroll state,
    // which drives the elevation check above; zero window insets leave inset handling to the
    // caller.
    Scaffold(
        modifier = Modifier.nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        topBar = {
            ListPickerTopAppBar(
                state = state,
                scrollBehavior = topAppBarScrollBehavior,
                elevation = listPickerTopAppBarElevation,
                colors = colors,
                styles = styles,
            )
        },
        contentWindowInsets =  WindowInsets(0.dp),
        content = { innerPadding ->
            if (state.searchEnabled) {
                // The search bar shows only when search is enabled and has been clicked; Picker
                // below is composed in every case.
                if (state.searchClicked.value) {
                    ListPickerSearchBar(
                        state = state,
                        onSelectionUpdated = onSelectionUpdated,
                        onLastItemReached = onLastItemReached,
                        colors = colors,
                        textStyles = styles,
                        paddingValues = innerPadding,
                    )
                }
            }
            Picker(
                state = state,
                onSelectionUpdated = onSelectionUpdated,
                onLastItemReached = onLastItemReached,
                paddingValues = innerPadding,
                colors = colors,
                textStyles = styles,
            )
        }
    )
}
