/*
 * Shows the list picker's floating action button only while visible and links it into focus
 * movement with the list through the shared ListPickerState. The button publishes its requester
 * into that state, reads the list's requester back from it, and keeps its focus border in local
 * Compose state that is redrawn on each focus change.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.border
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Floating action button of the list picker. It registers its focus requester in [state],
 * passes focus on to the list when that is available, and draws a border while focused.
 */
@Composable
fun ListPickerFloatingActionButton(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    visible: Boolean,
    text: CharSequence,
    onClick: () -> Unit,
    colors: ListPickerColors = ListPickerDefaults.colors(),
) {
    if (visible) {
        // The remembered requester stays the same across recompositions while visible, but a new
        // one is created after the button has been hidden and shown again.
        state.fabFocusRequester = remember { FocusRequester() }
        // Both start unfocused (transparent, zero width) and change only through
        // onFocusChangedAction.
        var borderColor: Color by remember { mutableStateOf(Color.Transparent) }
        var borderWidth: Dp by remember { mutableStateOf(0.dp) }
        val focusedBorderColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderButton
        val focusedBorderWidth = 2.dp

        val focusModifier = Modifier
            .focusRequester(state.fabFocusRequester)
            .focusProperties {
                // Checked on each focus query, so moving focus to the next item from the button
                // goes to the list only once the list has set its requester; until then the
                // default order applies.
                if (state.isListFocusRequesterInitialized) next = state.listFocusRequester
            }
        // Keyed on the theme colour so a theme change builds a new lambda instead of keeping the
        // old colour.
        val onFocusChangedAction = remember(focusedBorderColor) {
            { focusState: FocusState ->
                // This lambda will capture the focusedBorderColor
                if (focusState.isFocused) {
                    borderColor = focusedBorderColor
                    borderWidth = focusedBorderWidth
                } else {
                    borderColor = Color.Transparent
                    borderWidth = 0.dp
                }
            }
        }
        // The caller's modifier is chained last, so padding or size it adds lies inside the focus
        // border.
        val localModifier = focusModifier
            .onFocusChanged(onFocusChangedAction)
            .border(width = borderWidth, color = borderColor, shape = FloatingActionButtonDefaults.shape)
            .then(modifier)

        FloatingActionButton(
            onClick = onClick,
            modifier = localModifier,
            containerColor = colors.anchorButtonBackgroundColor().value,
            contentColor = colors.anchorButtonContentColor().value
        ) {
            // Converting to String drops any styling spans the CharSequence carried.
            Text(text.toString())
        }
    }
}
