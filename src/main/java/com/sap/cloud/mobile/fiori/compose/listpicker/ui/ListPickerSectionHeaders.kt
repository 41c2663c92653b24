/*
 * Builds the list picker's section header rows, each a label with an optional text button, and
 * wires their keyboard focus order. SelectedAndAllItemsHeader picks the label, button text and
 * style for either the selected-items section or the all-items section. It creates a
 * FocusRequester, stores it on the shared ListPickerState, and sets which control receives focus
 * before it, based on which other requesters the state reports as initialized. It then hands
 * drawing to ListPickerSectionHeader, which lays out the row. That function attaches the state's
 * sectionFocusRequester to its button when that requester was not yet initialized at the header's
 * first composition.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize

// SelectedAndAllItemsHeader lays out the selected and all-items labels with their
// focus handling; ListPickerSectionHeader draws a titled row with an optional button.

@Suppress("LongParameterList")
@Composable
internal fun SelectedAndAllItemsHeader(
    state: ListPickerState,
    selectedSection: Boolean,
    selectedLabel: CharSequence?,
    allLabel: CharSequence?,
    showButton: Boolean,
    selectAllButtonText: CharSequence?,
    deselectAllButtonText: CharSequence?,
    onClick: () -> Unit,
    count: Int,
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles()
) {
    // label is a var because the selected section appends the item count after resolving the text.
    var label: String
    val buttonText: String
    val style: TextStyle
    var modifier: Modifier = Modifier
    // Null or empty custom texts fall back to string resources in both branches.
    if (selectedSection) {
        label = if (selectedLabel.isNullOrEmpty()) stringResource(id = R.string.list_picker_selected_label) else
            selectedLabel.toString()
        // For example, a label of "Selected" with count 3 becomes "Selected (3)"; the all-items
        // label never gets a count.
        label+= " ($count)"
        buttonText = if (deselectAllButtonText.isNullOrEmpty()) stringResource(id =
        R.string.list_picker_deselect_all) else deselectAllButtonText.toString()
        style = textStyles.selectedItemsLabelStyle().value
        // remember keeps one requester across recompositions, and the assignment republishes it on
        // the state every composition so other components can move focus here.
        state.deselectAllSectionHeaderFocusRequester = remember { FocusRequester() }
        modifier = modifier.focusRequester(state.deselectAllSectionHeaderFocusRequester)
            .focusProperties {
                // The first initialized requester wins, checked in this order: search icon, reset
                // button, navigation icon; if none is initialized, previous is left at its
                // default.
                when {
                    state.isSearchIconFocusRequesterFocusRequesterInitialized -> {
                        // Previous focus requester is search icon
                        previous = state.searchIconFocusRequester
                    }
                    state.isResetButtonFocusRequesterFocusRequesterInitialized -> {
                        // Previous focus requester is reset button
                        previous = state.resetButtonFocusRequester
                    }
                    state.isTopAppBarNavigationFocusRequesterInitialized -> {
                        // Previous focus requester is navigation icon
                        previous = state.topAppBarNavigationIconFocusRequester
                    }
                }
            }
    } else {
        label = if (allLabel.isNullOrEmpty()) stringResource(id = R.string.list_picker_all_label) else
            allLabel.toString()
        buttonText = if (selectAllButtonText.isNullOrEmpty()) stringResource(id = R.string.list_picker_select_all)
        else selectAllButtonText.toString()
        style = textStyles.allItemsLabelStyle().value
        // Same pattern as the deselect header, with the requester published under the select-all
        // slot.
        state.selectAllSectionHeaderFocusRequester = remember { FocusRequester() }
        modifier = modifier.focusRequester(state.selectAllSectionHeaderFocusRequester)
            .focusProperties {
                when {
                    // Let A be true when the selected section is shown with items, no search is
                    // clicked or active, and the deselect requester exists. This condition then
                    // reduces to not A with the search icon initialized; the next branch is not A
                    // with the reset button initialized. When A holds, no branch matches and
                    // previous stays unset.
                    !((state.shouldShowSelectedSection && state.selectedItemsCount.value > 0 &&
                        !state.searchClicked.value && !state.searchActive.value &&
                        state.isDeselectAllSectionHeaderFocusRequesterInitialized) ||
                        !state.isSearchIconFocusRequesterFocusRequesterInitialized) -> {
                        // Previous focus requester is search icon
                        previous = state.searchIconFocusRequester
                    }
                    !((state.shouldShowSelectedSection && state.selectedItemsCount.value > 0 &&
                        !state.searchClicked.value && !state.searchActive.value &&
                        state.isDeselectAllSectionHeaderFocusRequesterInitialized) ||
                        !state.isResetButtonFocusRequesterFocusRequesterInitialized) -> {
                        // Previous focus requester is reset button
                        previous = state.resetButtonFocusRequester
                    }
                    ((!state.shouldShowSelectedSection || state.selectedItemsCount.value <= 0) ||
                        state.searchClicked.value || state.searchActive.value ||
                        !state.isDeselectAllSectionHeaderFocusRequesterInitialized) &&
                            state.isTopAppBarNavigationFocusRequesterInitialized -> {
                        // Previous focus requester is navigation icon
                        previous = state.topAppBarNavigationIconFocusRequester
                    }
                }
            }
    }
    // The focus-wired modifier is forwarded, but ListPickerSectionHeader applies it to the button,
    // not to the row or label.
    ListPickerSectionHeader(modifier = modifier, state = state, headerLabel = label,
        showButton = showButton, buttonText = buttonText, onClick = onClick, textStyles = style
    )
}

@Suppress("LongParameterList")
@Composable
fun ListPickerSectionHeader(
    modifier: Modifier = Modifier,
    state: ListPickerState,
    headerLabel: String,
    showButton: Boolean,
    buttonText: String = "",
    onClick: () -> Unit = {},
    textStyles: TextStyle = ListPickerDefaults.textStyles().sectionHeaderLabelStyle().value,
    colors: ListPickerColors = ListPickerDefaults.colors(),
) {
    // Full width with SpaceBetween puts the label at the start and the button at the end.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // Horizontal padding follows the window width size class, and descendant semantics are not
        // merged.
        Text(
            modifier = Modifier
                .padding(getHorizontalPaddingBasedOnWindowWidthSize())
                .semantics(mergeDescendants = false) {},
            text = headerLabel, color = colors.sectionHeaderTextColor().value,
            style = textStyles
        )
        // With no button, the incoming modifier and any focus requester it carries are attached to
        // nothing.
        if (showButton && buttonText.isNotEmpty()) {
            var buttonModifier = modifier
            // Captured once on first composition. A header that found the requester free keeps
            // claiming it on recomposition, while headers composed later see it initialized and
            // skip it.
            val attachSectionFocusRequester = remember { !state.isSectionFocusRequesterInitialized }
            if (attachSectionFocusRequester) {
                state.sectionFocusRequester = remember { FocusRequester() }
                // The section requester goes ahead of the caller's modifier chain, so both
                // requesters end up on the same button.
                buttonModifier = Modifier.focusRequester(state.sectionFocusRequester).then(buttonModifier)
            }
            // End padding comes from the list picker style so the button lines up with the row
            // edge.
            FioriTextButton(
                modifier = buttonModifier.padding(end = ListPickerDefaults.style().endPadding().value),
                buttonContent = FioriButtonContent(title = buttonText), onClick = onClick
            )
        }
    }
}
