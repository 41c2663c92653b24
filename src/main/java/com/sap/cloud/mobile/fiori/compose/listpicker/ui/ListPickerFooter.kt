/*
 * Renders the picker's persistent footer with one filled apply button, an optional prompt, and a
 * divider on compact windows, and stores the footer's focus requester in the shared
 * ListPickerState. The internal helpers prepare input for the picker. Plain strings become Text
 * items whose ids are their list indices, and unset ids (Int.MIN_VALUE) are replaced by positions.
 * A string list also gets a default case-insensitive search when search is enabled without a query
 * handler. The string helpers work together because both number strings by list index, so the
 * search results line up with the item ids.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.footer.ActionMode
import com.sap.cloud.mobile.fiori.compose.footer.HelperText
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooter
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooterDefaults
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection
import com.sap.cloud.mobile.fiori.compose.listpicker.model.SearchData
import kotlinx.coroutines.launch

@Composable
fun ListPickerFooter(
    modifier: Modifier = Modifier,
    state: ListPickerState,
    buttonText: CharSequence?,
    prompt: CharSequence? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    onButtonClick: () -> Unit,
    elevation: Dp = ListPickerDefaults.localListPickerFooterElevation.current,
) {
    val applyButtonText =
        if (buttonText.isNullOrEmpty()) {
            // A null or empty text falls back to the default apply label.
            stringResource(R.string.list_picker_apply_button)
        } else {
            buttonText.toString()
        }
    // remember keeps one requester across recompositions, so the instance written into the state
    // stays the same.
    val footerFocusRequester = remember { FocusRequester() }
    // The requester is stored in the state on every composition so code outside the footer can
    // move focus into it.
    state.footerFocusRequester = footerFocusRequester

    val footerModifier =
        modifier
            .then(Modifier.focusRequester(state.footerFocusRequester))
            .focusProperties {
                // Focus leaves the footer for the bottom sheet drag handle first, then the top app
                // bar navigation icon. Each requester is read only after its initialized check,
                // and with neither set the default order applies.
                if (state.isBottomSheetDragHandleFocusRequesterInitialized) {
                    next = state.bottomSheetDragHandleFocusRequester
                } else if (state.isTopAppBarNavigationFocusRequesterInitialized) {
                    next = state.topAppBarNavigationIconFocusRequester
                }
            }
    // The scope is tied to this footer's composition, so a click handler still running when the
    // footer leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()
    PersistentFooter(
        modifier = footerModifier,
        primaryButton = {
            FioriFilledButton(
                buttonContent = FioriButtonContent(applyButtonText),
                onClick = {
                    scope.launch {
                        // onButtonClick runs in a coroutine launched from the click rather than
                        // directly inside the click callback.
                        onButtonClick()
                    }
                },
            )
        },
        actionMode = ActionMode.OpposingActions,
        helperText = {
            if (prompt != null) {
                // Composed for any non-null prompt, so an empty prompt still produces an empty
                // helper text.
                HelperText(
                    text = prompt.toString(),
                    textStyle = textStyles.promptStyle().value,
                    color = colors.promptColor().value,
                )
            }
        },
        divider = {
            if (!isWindowSizeMediumOrExpanded()) {
                // The divider is drawn only on compact windows; on medium or expanded widths the
                // slot stays empty.
                Divider(color = colors.dividerColor().value)
            }
        },
        elevation = elevation,
        colors =
            PersistentFooterDefaults.colors(
                containerColor = colors.footerContainerColor().value,
            ),
    )
}

/**
 * Each string becomes a Text item whose id is its index, so ["Red", "Blue"] gives ids 0 and 1. The
 * Text's own semantics are cleared, so screen readers read the string once, through
 * contentDescription.
 */
internal fun convertStringListToTextItems(
    stringItems: List<String>,
    colors: ListPickerColors,
): List<ListPickerItem> {
    val pickerItems = mutableListOf<ListPickerItem>()

    stringItems.forEachIndexed { itemId, it ->
        pickerItems.add(
            ListPickerItem(
                item = {
                    Text(
                        text = it,
                        modifier =
                            Modifier
                                .clearAndSetSemantics { },
                        color = colors.stringItemTextColor().value,
                    )
                },
                contentDescription = it,
                id = itemId,
            ),
        )
    }
    return pickerItems
}

/**
 * Int.MIN_VALUE marks an unset id. Such items take their list index, and all others keep their id
 * in a copy. For example, ids [MIN, 7, MIN] become [0, 7, 2].
 */
internal fun setListIndexAsItemId(items: List<ListPickerItem>): List<ListPickerItem> {
    val pickers = mutableListOf<ListPickerItem>()
    items.forEachIndexed { index, it ->
        if (it.id == Int.MIN_VALUE) {
            pickers.add(it.copy(id = index))
        } else {
            pickers.add(it.copy())
        }
    }
    return pickers
}

/**
 * Builds new section and item lists from copies rather than changing the input sections.
 */
internal fun setListIndexAsItemIdInAndSectionId(sections: List<ListPickerSection>): List<ListPickerSection> {
    // The item counter runs across all sections and advances only for unset ids. For example,
    // sections [MIN, 5] and [MIN] become [0, 5] and [1].
    var itemId = 0
    val listPickerSections = mutableListOf<ListPickerSection>()
    sections.forEachIndexed { sectionId, section ->
        val items = mutableListOf<ListPickerItem>()
        section.items.forEach { item ->
            if (item.id == Int.MIN_VALUE) {
                items.add(item.copy(id = itemId++))
            } else {
                items.add(item.copy())
            }
        }
        // Unset section ids take the section's position in the list.
        if (section.id == Int.MIN_VALUE) {
            listPickerSections.add(section.copy(id = sectionId, items = items))
        } else {
            listPickerSections.add(section.copy(items = items))
        }
    }

    return listPickerSections
}

/**
 * Works on a copy of the state's data and returns it, and the state itself is not changed. Only
 * the default-search case replaces searchData.
 */
internal fun setSearchQueryForStringItems(
    state: ListPickerState,
    stringItems: List<String>,
): ListPickerData {
    val data = state.data.copy()
    val searchData = data.searchData

    // A default search is supplied only when search is enabled and no query handler exists. It
    // matches case-insensitively and returns list indices, which equal the item ids from
    // convertStringListToTextItems. An empty query matches every string.
    if (searchData.enabled && searchData.onQueryChange == null) {
        // The replacement SearchData sets only enabled and onQueryChange, so any other SearchData
        // properties take their constructor defaults. For example, strings ["Apple", "grape",
        // "Kiwi"] with query "AP" yield [0, 1].
        return data.copy(
            searchData =
                SearchData(
                    enabled = true,
                    onQueryChange = { query ->
                        val indices = mutableListOf<Int>()
                        stringItems.forEachIndexed { index, it ->
                            if (it.contains(query, true)) {
                                indices.add(index)
                            }
                        }

                        indices
                    },
                ),
        )
    } else {
        // With search disabled or a handler already present, the copied data is returned as it is.
        return data
    }
}
