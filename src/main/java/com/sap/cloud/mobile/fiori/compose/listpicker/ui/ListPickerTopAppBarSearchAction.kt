/*
 * Draws the list picker's top app bar search button and connects it to keyboard focus traversal.
 * The button appears only while search is enabled, the searchClicked flag is initialized and
 * search has not been clicked. Clicking sets that flag, so the button disappears on the next
 * recomposition. The button's focus requester is stored in ListPickerState, and its previous and
 * next focus targets are read from that same state.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListPickerTopAppBarSearchAction(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    resId: Int = R.drawable.ic_sap_icon_search_outlined,
    contentDescription: String = stringResource(R.string.search),
    colors: ListPickerColors = ListPickerDefaults.colors(),
) {
    // Show the search icon with an IconButton as the action icon only if search is enabled and search
    // is not currently active.
    if (state.searchEnabled && state.isSearchClickedInitialized && !state.searchClicked.value) {
        // remember keeps the same FocusRequester across recompositions. Storing it in the shared
        // state lets other focusProperties blocks point at this icon.
        state.searchIconFocusRequester = remember { FocusRequester() }
        val searchIconFocusModifier = modifier.then(
            Modifier
                .focusRequester(state.searchIconFocusRequester)
                .focusProperties {
                    // The backward target is picked in priority order: the reset button, then the
                    // navigation icon, then the helper's fallback.
                    if (state.isResetButtonFocusRequesterFocusRequesterInitialized) {
                        previous = state.resetButtonFocusRequester
                    } else if (state.isTopAppBarNavigationFocusRequesterInitialized) {
                        previous = state.topAppBarNavigationIconFocusRequester
                    } else {
                        moveFocusBackwardToDragHandleOrFooter(state = state)
                    }
                    // The forward helper runs before the check below, so the section header is
                    // used only if the helper left next unset.
                    moveFocusForwardToListOrSectionHeader(state = state)
                    // FocusRequester.Default means no explicit next target has been assigned yet.
                    if (next == FocusRequester.Default && state.isSectionFocusRequesterInitialized) {
                        next = state.sectionFocusRequester
                    }
                }
        )
        // onClick sets searchClicked, which hides this button. If the sheet state exists and the
        // sheet is not Expanded, onClick also sets skipHalfExpanded.
        FioriStandardIconButton(
            modifier = searchIconFocusModifier,
            icon =
            FioriIcon(resId = resId, contentDescription = contentDescription),
            colors = FioriStandardIconButtonDefaults.colors(
                contentColor = colors.searchIconColor().value,
            ),
            onClick = {
                state.searchClicked.value = true
                // Skip the half expanded state when the bottom sheet is not yet fully expanded.
                if (state.isBottomSheetStateInitialized && state.bottomSheetState.currentValue != SheetValue.Expanded)
                    state.skipHalfExpanded.value = true
            },
        )
    }
}
