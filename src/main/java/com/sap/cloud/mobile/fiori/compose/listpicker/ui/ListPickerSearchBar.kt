package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * The composable function that shows the search bar of the list picker.
 *
 * @param
 * state The list picker state holding the search state and focus requesters.
 * @param
 * modifier The modifier applied to the search bar.
 * @param
 * onSelectionUpdated It is called when the selection changes, by default is null.
 * @param
 * onLastItemReached It is called when the last item is reached, by default is null.
 * @param
 * colors The colors of the list picker.
 * @param
 * placeholder The placeholder of the search text field.
 * @param
 * leadingIcon The leading icon of the search bar, by default closes the search.
 * @param
 * trailingIcon The trailing icon of the search bar, by default is null.
 * @param
 * content The content shown above the search results, by default is null.
 * @param
 * paddingValues The padding of the search results.
 * @param
 * textStyles The text styles of the list picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListPickerSearchBar(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((selection: Set<Int>) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    placeholder: @Composable () -> Unit = { ListPickerSearchBarPlaceholderText(colors = colors) },
    leadingIcon: @Composable (() -> Unit)? = {
        ListPickerSearchBarCloseIcon(
            state = state,
            colors = colors
        )
    },
    trailingIcon: @Composable (() -> Unit)? = null,
    content: @Composable (ColumnScope.() -> Unit)? = null,
    paddingValues: PaddingValues = PaddingValues(0.dp, 0.dp),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles()
) {
    // rememberSaveable keeps the query across configuration changes.
    val text = rememberSaveable { mutableStateOf(value = "") }
    val filteredItems = rememberSaveable(saver = listSaver(save = { it.toList() }, restore = { it.toMutableStateList() })) { mutableStateListOf<Int>() }
    val focusManager = LocalFocusManager.current
    // Each query first empties the filtered list and then refills it from onQueryChange. When
    // there is no callback or it returns null, the list stays empty and the body falls back to the
    // rule below.
    val onQueryChanged: (String) -> Unit = { query: String ->
        text.value = query
        filteredItems.clear()
        state.data.searchData.onQueryChange?.invoke(text.value)?.let {
            filteredItems.addAll(it)
        }
    }
    // remember keeps one FocusRequester across recompositions, so the text field and the icon
    // links keep pointing at the same node.
    state.searchBarTextFieldFocusRequester = remember { FocusRequester() }
    // Keyboard focus goes back to the close icon and, while a query is shown, forward to the clear icon.
    val searchBarTextFieldModifier = Modifier
        .focusRequester(focusRequester = state.searchBarTextFieldFocusRequester)
        .focusProperties {
            // The backward link to the close icon is set only once its requester exists.
            if (state.isSearchBarCloseIconFocusRequesterFocusRequesterFocusRequesterFocusRequesterInitialized) {
                previous = state.searchBarCloseIconFocusRequester
            }
            if (state.isSearchBarClearQueryIconFocusRequesterFocusRequesterFocusRequesterFocusRequesterInitialized) {
                // The clear icon is composed only while search is active and the query is
                // non-empty, so the forward link is set only under that same condition.
                if (state.searchActive.value && text.value.isNotEmpty()) {
                    next = state.searchBarClearQueryIconFocusRequester
                }
            }
        }
        .then(modifier)
    // zIndex 1 draws the search surface above sibling content.
    Surface(modifier = Modifier
        .fillMaxWidth()
        .zIndex(1.0f)) {
        // Submitting a search only moves focus off the text field. Filtering has already happened
        // on each query change.
        SearchBar(
            query = text.value,
            onQueryChange = onQueryChanged,
            onSearch = {
                focusManager.clearFocus()
            },
            active = state.searchActive.value,
            onActiveChange = {
                state.searchActive.value = it
            },
            modifier = searchBarTextFieldModifier,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon ?: if (state.searchActive.value && text.value.isNotEmpty()) {
                {
                    // This fallback is used only when the caller passes no trailingIcon.
                    ListPickerSearchClearIconContent(state, onQueryChanged)()
                }
            } else {
                null
            },
            colors = SearchBarDefaults.colors(
                containerColor = colors.searchContainerColor().value,
                dividerColor = colors.searchDividerColor().value,
                inputFieldColors = SearchBarDefaults.inputFieldColors(
                    focusedTextColor = colors.searchTextColor().value,
                    unfocusedTextColor = colors.searchTextColor().value,
                    cursorColor = colors.searchCursorColor().value,
                    focusedPlaceholderColor = colors.searchPlaceholderColor().value,
                    unfocusedPlaceholderColor = colors.searchPlaceholderColor().value
                )
            ),
            tonalElevation = ListPickerDefaults.listPickerDialogElevation,
            content = {
                ListPickerSearchBarContent(
                    state = state,
                    paddingValues = paddingValues,
                    filteredItems = filteredItems,
                    content = content,
                    onSelectionUpdated = onSelectionUpdated ?: {},
                    onLastItemReached = onLastItemReached ?: {},
                    colors = colors,
                    textStyles = textStyles,
                    textState = text
                )(this)
            }
        )
    }
    // Keyed on Unit, this runs once when the search bar enters composition, so focus is not
    // requested again on each recomposition.
    LaunchedEffect(Unit) {
        state.searchBarTextFieldFocusRequester.requestFocus()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ListPickerSearchBarClearIcon(
    state: ListPickerState,
    onQueryChanged: (String) -> Unit
) {
    // indication is null, so the clear icon shows no ripple when clicked.
    Icon(
        modifier = Modifier
            .focusRequester(focusRequester = state.searchBarClearQueryIconFocusRequester)
            .focusable()
            .focusProperties {
                // Focus that enters the clear icon is sent on to the search text field.
                enter = {
                    state.searchBarTextFieldFocusRequester
                }
            }
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // Clearing goes through the same handler as typing. That empties the filtered
                // list, and since the text becomes empty, the clear icon and the results are
                // removed.
                onQueryChanged("")
            },
        imageVector = Icons.Default.Clear,
        contentDescription = "clear query"
    )
}
