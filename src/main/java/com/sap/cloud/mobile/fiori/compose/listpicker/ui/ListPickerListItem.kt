/*
 * Renders one list-picker row as a Material 3 ListItem whose whole surface acts as a radio button
 * in single-select mode or a checkbox in multi-select mode, and reports changes through
 * onSelectionChanged with the row's id. A modifier chain built from selected adds accessibility
 * state text, click or toggle handling with a shared focus indication, and Space-key handling. A
 * second key handler moves focus to the footer on Meta+Tab. In single-select auto-save mode a
 * click also saves the selection and closes the picker, hiding the bottom sheet first when its
 * state is initialized.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import android.view.KeyEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.getOpaqueColorFromPartiallyTransparentColor
import kotlinx.coroutines.launch

/**
 * @suppress
 */
@Composable
internal fun ListPickerListItem(
    item: @Composable () -> Unit,
    state: ListPickerState,
    contentDescription: CharSequence,
    id: Int,
    isSingleSelect: Boolean,
    showSelectorOnStart: Boolean,
    isAutoSaveSelection: Boolean,
    selected: Boolean,
    onSelectionChanged: (Int, Boolean) -> Unit,
    closePickerAndSaveSelectedItems: (() -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    ) {

    // Closes and saves only when the coroutine ends with no cause, so a cancelled or failed hide
    // leaves the picker open.
    fun listModifierCompletionHandler(): (cause: Throwable?) -> Unit = { cause ->
        if (cause==null) closePickerAndSaveSelectedItems?.invoke()
    }
    // When the list picker state is not initialized this returns without saving or hiding, and the
    // completion handler still closes the picker afterwards.
    suspend fun listModifierSaveSelectedItems() {
        if (state.isListPickerStateInitialized) {
            listPickerUpdateOriginalSelectedItems(state)
            state.bottomSheetState.hide()
        }
    }

    // Both controls get null callbacks, so the row modifier alone handles input and the control
    // only mirrors selected; showSelectorOnStart decides whether it is leading or trailing
    // content.
    val listItemSelector: @Composable () -> Unit = {
        if (isSingleSelect) {
            RadioButton(
                selected = selected,
                onClick = null,
                colors = colors.uncheckedColor().value.let { unchecked ->
                    colors.checkedColor().value.let { checked ->
                        RadioButtonDefaults.colors(checked, unchecked)
                    }
                })
        } else {
            Checkbox(
                checked = selected,
                onCheckedChange = null,
                colors = colors.uncheckedColor().value.let { unchecked ->
                    colors.checkedColor().value.let { checked ->
                        colors.checkmarkColor().value.let { checkmark ->
                            CheckboxDefaults.colors(checked, unchecked, checkmark)
                        }
                    }
                }
            )
        }
    }

    val selectedStateDescription = stringResource(id = R.string.list_picker_item_selected)
    val unSelectedStateDescription = stringResource(id = R.string.list_picker_item_not_selected)
    val isCheckedDescription = stringResource(id = R.string.list_picker_item_checked)
    val isNotCheckedDescription = stringResource(id = R.string.list_picker_item_not_checked)

    // Remembered so the same indication and interaction source survive recomposition and feed
    // whichever of selectable or toggleable is used.
    val indication = remember { ListPickerFocusIndication() }
    val interactionSource = remember { MutableInteractionSource() }
    val coroutineScope = rememberCoroutineScope()

    // In single-select mode a click always reports true, so clicking an already selected row never
    // deselects it.
    val modifier = if (isSingleSelect) {
        ((Modifier.semantics {
                stateDescription = if (selected) {
                    "$contentDescription, $selectedStateDescription"
                } else {
                    "$contentDescription, $unSelectedStateDescription"
                }
            }).selectable(
                selected = selected,
                onClick = {
                    onSelectionChanged(id, true)
                    if (isAutoSaveSelection && closePickerAndSaveSelectedItems != null) {
                        // With an initialized bottom sheet state, saving and hiding run in a
                        // coroutine and closing follows through the completion handler. Without
                        // it, closePickerAndSaveSelectedItems runs at once, with no save or hide
                        // first.
                        if (state.isBottomSheetStateInitialized) coroutineScope.launch {
                            listModifierSaveSelectedItems()
                        }.invokeOnCompletion(listModifierCompletionHandler())
                        else closePickerAndSaveSelectedItems.invoke()
                    }
                },
                interactionSource = interactionSource,
                indication = indication,
                role = Role.RadioButton,
            ))
            .onKeyEvent(remember(onSelectionChanged, id) {
                {
                    // Only ACTION_DOWN is matched, so one Space press reports once rather than
                    // again on key up.
                    if ((it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) && it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SPACE) {
                        onSelectionChanged(id, true)
                    }
                    // Returning false leaves the event unconsumed, so other key handlers in the
                    // chain still receive it.
                    false
                }
            })
    } else {
        ((Modifier.semantics {
                stateDescription = if (selected) {
                    "$contentDescription, $isCheckedDescription"
                } else {
                    "$contentDescription, $isNotCheckedDescription"
                }
            }).toggleable(
                    value = selected,
                    onValueChange = remember(onSelectionChanged, id) {
                        {
                            // toggleable passes the new value, which is the opposite of selected,
                            // so a checkbox row reports both checking and unchecking.
                            onSelectionChanged(id, it)
                        }
                    },
                    interactionSource = interactionSource,
                    indication = indication,
                    role = Role.Checkbox
                )
            )
            .onKeyEvent(remember(onSelectionChanged, id, selected) {
                {
                    // selected is a key of the remember above, so the lambda is rebuilt on each
                    // change and Space always sends the inverse of the current state. For example,
                    // a selected row reports false.
                    if ((it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) && it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SPACE) {
                        onSelectionChanged(id, !selected)
                    }
                    false
                }
            })
    }

    // Selected rows use the checked background passed through
    // getOpaqueColorFromPartiallyTransparentColor; unselected rows use the plain container color.
    val backgroundColor = if (selected) {
        getOpaqueColorFromPartiallyTransparentColor(colors.checkedBackgroundColor().value)
    } else colors.listItemContainerColor().value
    val listItemColors = ListItemDefaults.colors(backgroundColor)

    // Padding comes after the selection modifiers, so the start padding lies inside the clickable
    // and focusable area.
    ListItem(
        item,
        modifier = modifier.padding(
            start = ListPickerDefaults.style().startPadding().value,
        ) then Modifier.onKeyEvent{
            // Meta+Tab moves focus to the footer while search is not active
            if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN && it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_TAB && it.isMetaPressed) {
                // Focus moves and the event is consumed only when all three state checks pass and
                // search is not clicked; otherwise false lets Tab continue through normal focus
                // handling.
                if (state.isSearchClickedInitialized && !state.searchClicked.value && state.isFooterFocusRequesterInitialized) {
                    state.footerFocusRequester.requestFocus()
                    true
                } else false
            } else false
        },
        leadingContent = if (showSelectorOnStart) listItemSelector else null,
        trailingContent = if (showSelectorOnStart) null else listItemSelector,
        colors = listItemColors

    )
}
