/*
 * Draws the list picker's top app bar close icon and reset text button. Both appear only while
 * search is not active. Each one remembers a FocusRequester and stores it on the shared
 * ListPickerState, so the two can link keyboard focus to each other: close icon, then reset
 * button, then the search icon, list or section header. Closing waits for any bottom sheet hide
 * animation to finish. It then either asks to confirm through an exit dialog or closes and
 * restores the original selection.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import android.view.KeyEvent
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.coroutines.launch

/**
 * Close button for the top app bar, drawn with the decline icon and the close string unless the
 * caller passes others.
 */
@Composable
public fun ListPickerTopAppBarNavigationIcon(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int = R.drawable.ic_sap_icon_decline,
    contentDescription: String? = stringResource(id = R.string.list_picker_close),
    colors: ListPickerColors = ListPickerDefaults.colors()
) {
    // The initialization check comes before searchClicked is read, and the button is left out of
    // the composition while search is active.
    if (state.isSearchClickedInitialized && !state.searchClicked.value) {
        val scope = rememberCoroutineScope()
        val requester = remember { FocusRequester() }
        // Storing the requester on the state lets the reset action use it as its previous focus
        // target.
        state.topAppBarNavigationIconFocusRequester = requester
        FioriStandardIconButton(
                icon = FioriIcon(resId = resId, contentDescription = contentDescription),
                onClick = {
                    if (state.isBottomSheetStateInitialized) {
                        // Close only after the bottom sheet has finished hiding
                        scope.launch {
                            // The invokeOnCompletion handler runs only after this suspend hide
                            // returns, so the close decision never races the animation.
                            animateBottomSheetHide(state = state)
                        }.invokeOnCompletion {
                            // The dialog is shown only when exit dialogs are enabled and the new
                            // selection differs (by !=) from the preselected one; if a user checks
                            // and then unchecks the same item, the two match and the picker just
                            // closes.
                            if (state.showExitDialog && state.newSelectedItems.value != state.preSelectedItems.value) {
                                listPickerShowExitDialog(state = state)
                            }
                            else {
                                listPickerCloseAndRestoreOriginalSelectedItems(state = state)
                            }
                        }
                    }
                    else {
                        // Same decision as above, taken at once because there is no bottom sheet
                        // animation to wait for.
                        if (state.showExitDialog && state.newSelectedItems.value != state.preSelectedItems.value) {
                            listPickerShowExitDialog(state = state)
                        }
                        else {
                            listPickerCloseAndRestoreOriginalSelectedItems(state = state)
                        }
                    }
                },
                colors = FioriStandardIconButtonDefaults.colors(contentColor = colors.topAppBarNavigationIconColor().value),
                modifier = modifier
                    .focusRequester(state.topAppBarNavigationIconFocusRequester)
                    .focusProperties {
                        moveFocusBackwardToDragHandleOrFooter(state = state)
                        // Forward focus goes to the reset button when its requester has been set,
                        // otherwise to the search icon, list or section header.
                        if (state.isResetButtonFocusRequesterFocusRequesterInitialized){
                            next = state.resetButtonFocusRequester
                        }else{
                            moveFocusForwardToSearchIconOrListOrSectionHeader(state = state)
                        }
                    }
                    .onKeyEvent { keyEvent ->
                        // Meta + Tab jumps straight to the floating action button
                        val nativeKeyEvent = keyEvent.nativeKeyEvent
                        // Only the key-down event is matched, so the later key-up does not fire
                        // again. Returning true consumes the event so normal Tab traversal is
                        // skipped, and false lets it run.
                        if (nativeKeyEvent.action == KeyEvent.ACTION_DOWN && nativeKeyEvent.keyCode == KeyEvent.KEYCODE_TAB
                                        && keyEvent.isMetaPressed
                                        && state.isFabFocusRequesterInitialized) {
                            state.fabFocusRequester.requestFocus()
                            true
                        }
                        else {
                            false
                        }
                    }
        )
    }
}

@Composable
public fun ListPickerTopAppBarResetAction(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    text: String = if (!state.data.resetSelectionsData.label.isNullOrEmpty()) state.data.resetSelectionsData.label.toString() else stringResource(id = R.string.list_picker_reset),
    colors: ListPickerColors = ListPickerDefaults.colors()
) {
    // Besides the search check, reset must be enabled on the state for the button to be drawn.
    if (state.resetSelectionsEnabled && state.isSearchClickedInitialized && !state.searchClicked.value) {
        val requester = remember { FocusRequester() }
        // Storing the requester lets the close icon point its next focus here.
        state.resetButtonFocusRequester = requester
        FioriTextButton(
                modifier = modifier
                    .focusRequester(state.resetButtonFocusRequester)
                    .focusProperties {
                        if (state.isTopAppBarNavigationFocusRequesterInitialized) {
                            previous = state.topAppBarNavigationIconFocusRequester
                        } else {
                            moveFocusBackwardToDragHandleOrFooter(state = state)
                        }
                        // Forward focus always leaves the reset button for the search icon, list
                        // or section header.
                        moveFocusForwardToSearchIconOrListOrSectionHeader(state = state)
                    },
                buttonContent = FioriButtonContent(text),
                colors = FioriTextButtonDefault.color(colors.resetButtonTextColor().value),
                onClick = { listPickerResetSelections(state = state) }
        )
    }
}
