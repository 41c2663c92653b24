/*
 * Shows a list picker inside a Material 3 modal bottom sheet and stores the sheet state and a
 * drag-handle focus requester on the shared ListPickerState, where the dismiss path and other
 * picker parts can reach them. It first fills that state from the given items and sections if it
 * is not yet initialized, then chooses the sheet shape and window insets. With an external
 * keyboard connected, the drag handle becomes focusable, gets a border while focused, expands the
 * sheet on click or Space, and joins focus traversal between the footer and the search field or
 * top app bar. Dismissing hides the sheet before the default dismiss behavior reports the
 * selection through onSelectionUpdated, and the body is left to PickerContent.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import android.view.KeyEvent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sap.cloud.mobile.fiori.compose.common.isExternalKeyboardConnected
import com.sap.cloud.mobile.fiori.compose.common.isLandscape
import com.sap.cloud.mobile.fiori.compose.common.isTalkbackEnabled
import com.sap.cloud.mobile.fiori.compose.common.isWindowHeightCompactAndWindowWidthMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes
import kotlinx.coroutines.launch

@Composable
internal fun ListPickerBottomSheet(
    state: ListPickerState, modifier: Modifier = Modifier, // modifier to be applied to ListPicker component
    items: List<ListPickerItem> = emptyList(), sections: List<ListPickerSection> = emptyList(),
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null,
    layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)? = null,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles()
) {
    // The state is built from items and sections whenever its initialized flag is unset or false,
    // so everything below reads an initialized state.
    if (!state.isListPickerStateInitialized || state.listPickerStateInitialized.value == false) {
        ListPickerInitializeState(state, items, sections)
    }

    // The sheet state is written back onto the shared state so the dismiss handler, the key
    // handler and other picker code act on the same instance.
    state.bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = state.skipHalfExpanded.value
    )
    var shape: Shape
    if (isLandscape()) {
        shape = RoundedCornerShape(
            ListPickerDefaults.listPickerDialogRoundedCornerSize,
            ListPickerDefaults.listPickerDialogRoundedCornerSize,
            0.dp,
            0.dp
        )
    } else {
        shape = RoundedCornerShape(
            ListPickerDefaults.listPickerDialogRoundedCornerSize,
            ListPickerDefaults.listPickerDialogRoundedCornerSize,
            0.dp,
            0.dp
        )
        // Both orientations start with rounded top corners only; in portrait, once the sheet is
        // heading to Expanded, the shape switches to the large shape of the non-Material3 theme.
        if (state.bottomSheetState.targetValue == SheetValue.Expanded) {
            shape = androidx.compose.material.MaterialTheme.shapes.large
        }
    }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Transparent colour and zero width mean no visible border; the focus listener below switches
    // these between that and the selected-border look.
    val borderColor = remember { mutableStateOf(Color.Transparent) }
    val borderWidth = remember { mutableStateOf(0.dp) }
    val dragHandleFocusBorderColor = MaterialTheme.getFioriHorizonAttributes().sapFioriColorBorderSelected
    val dragHandleFocusBorderWidth = 2.dp
    state.bottomSheetDragHandleFocusRequester = remember { FocusRequester() }
    val dragHandleVisible = remember { mutableStateOf(false) }
    var bottomSheetDragHandleModifier: Modifier = Modifier
    // The focus, key and click handling below is attached only when an external keyboard is
    // connected; otherwise the handle keeps a plain Modifier.
    if (isExternalKeyboardConnected(context)) {
        val onFocusChanged = remember(dragHandleFocusBorderColor) {
            { focusState: FocusState ->
                if (focusState.isFocused) {
                    borderColor.value = dragHandleFocusBorderColor
                    borderWidth.value = dragHandleFocusBorderWidth
                } else {
                    borderColor.value = Color.Transparent
                    borderWidth.value = 0.dp
                }
            }
        }
        bottomSheetDragHandleModifier =
            bottomSheetDragHandleModifier.focusRequester(state.bottomSheetDragHandleFocusRequester)
                .focusProperties {
                    // The isInitialized checks keep traversal from reading requesters that were
                    // never assigned; Next goes to the search text field while search is active,
                    // otherwise to the top app bar navigation icon.
                    if (state.isFooterFocusRequesterInitialized) previous = state.footerFocusRequester
                    if (state.isSearchClickedInitialized && state.searchClicked.value && state.isSearchBarTextFieldFocusRequesterFocusRequesterFocusRequesterInitialized) {
                        next = state.searchBarTextFieldFocusRequester
                    } else if (state.isTopAppBarNavigationFocusRequesterInitialized) {
                        next = state.topAppBarNavigationIconFocusRequester
                    }
                }.onFocusChanged(onFocusChanged)
                .border(borderWidth.value, borderColor.value)
                .clickable(enabled = true) {
                    coroutineScope.launch {
                        state.bottomSheetState.expand()
                    }
                }
                .onKeyEvent {
                    // Space on key down makes the sheet skip the half-expanded stop and then
                    // expand; returning false leaves the event unconsumed for other handlers.
                    if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN && it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_SPACE) {
                        coroutineScope.launch {
                            state.skipHalfExpanded.value = true
                            state.bottomSheetState.expand()
                        }
                    }
                    false
                }
                .onGloballyPositioned {
                    // On its first layout, with search not active, the handle takes focus once;
                    // dragHandleVisible stops later layout passes from pulling focus back.
                    if (dragHandleVisible.value == false && state.isSearchClickedInitialized && !state.searchClicked.value) {
                        state.bottomSheetDragHandleFocusRequester.requestFocus()
                        dragHandleVisible.value = true
                    }
                }

    }
    // The handle is dropped only when the sheet targets Expanded and neither TalkBack nor an
    // external keyboard is in use, so screen-reader and keyboard users can still reach it.
    val bottomSheetDragHandle: (@Composable () -> Unit)? = {
        BottomSheetDefaults.DragHandle(
            bottomSheetDragHandleModifier.testTag(LIST_PICKER_BOTTOM_SHEET_DRAG_HANDLE),
            color = colors.bottomSheetDragHandleColor().value
        )
    }
    if (isWindowHeightCompactAndWindowWidthMediumOrExpanded()) {
        // After each composition on a short but medium or wider window, a sheet that is not yet
        // expanded is expanded and further half-expanded stops are skipped.
        SideEffect {
            if (state.isBottomSheetStateInitialized && state.bottomSheetState.currentValue != SheetValue.Expanded) {
                coroutineScope.launch {
                    state.bottomSheetState.expand()
                }
                state.skipHalfExpanded.value = true
            }
        }
    }

    // windowInsets: the part of window that is covered by system bars and other UI elements.
    val view = LocalView.current
    // Root insets can be null while the view is not attached; the gesture inset then falls back to
    // 0 and the content insets fall back to WindowInsets.systemBars.
    val rootInsets = remember(view) { ViewCompat.getRootWindowInsets(view) }
    val leftGestureInset =
        remember(rootInsets) { mutableIntStateOf(rootInsets?.getInsets(WindowInsetsCompat.Type.systemGestures())?.left ?: 0) }
    // if left system gesture insets are present do not add the extra bottom padding
    val newBottomPadding: Int =
        if (leftGestureInset.intValue > 0) 0 else ListPickerDefaults.listPickerBottomSheetBottomPadding.value.toInt()
    val bottomSheetWindowInsets: MutableState<WindowInsets?> = remember(rootInsets, newBottomPadding) {
        mutableStateOf(
            rootInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.let {
                WindowInsets(it.left, it.top, it.right, it.bottom + newBottomPadding)
            }
        )
    }
    // Dismissal animates the sheet closed first and runs the default dismiss behavior only if it
    // really ended hidden; without an initialized sheet state that behavior runs right away.
    ModalBottomSheet(onDismissRequest = {
        if (state.isBottomSheetStateInitialized) coroutineScope.launch { state.bottomSheetState.hide() }
            .invokeOnCompletion {
                if (!state.bottomSheetState.isVisible || state.bottomSheetState.currentValue == SheetValue.Hidden) {
                    listPickerDefaultDismissBehavior(
                        state = state,
                        onSelectionUpdated = onSelectionUpdated
                    )
                }
            } else listPickerDefaultDismissBehavior(
            state = state,
            onSelectionUpdated = onSelectionUpdated
        )
    }, modifier = modifier.testTag(LIST_PICKER_BOTTOM_SHEET), sheetState = state.bottomSheetState,
        shape = shape,
        containerColor = colors.dialogContainerColor().value,
        tonalElevation = ListPickerDefaults.listPickerDialogElevation,
        dragHandle =
            if ((state.bottomSheetState.targetValue == SheetValue.Expanded) && (!isTalkbackEnabled(
                    context
                )) && (!isExternalKeyboardConnected(
                    context
                ))
            ) null else bottomSheetDragHandle,
        contentWindowInsets = { bottomSheetWindowInsets.value ?: WindowInsets.systemBars }) {
        // The picker body gets the same state, callbacks, colours and text styles, and the sheet
        // only supplies its container.
        PickerContent(
            state,
            onSelectionUpdated,
            layout,
            onLastItemReached,
            colors,
            textStyles
        )
    }
}
