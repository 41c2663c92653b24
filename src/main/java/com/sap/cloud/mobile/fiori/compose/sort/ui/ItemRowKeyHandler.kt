package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_SPACE
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/** Callback handler for the key events of an item row of a sort criteria element. */
internal class ItemRowKeyHandler(
    private val onItemRowClicked: (checked: Boolean) -> Unit,
    private val sortOrderLabelFocused: MutableState<Boolean>,
    private val item: MutableState<FioriMultiSortData>
) : Function1<KeyEvent, Boolean> {
    /** Key event handler for the row of a sort criteria element; a space key press toggles the selection
     * unless the sort order label is focused.
     * @param keyEvent of the key event
     * @return flag indicating whether the key event was handled or not
     */
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Space is ignored while the sort order label has focus, so it changes the direction there
        // instead of toggling the row. Only ACTION_DOWN counts, so one press toggles once.
        return if (!sortOrderLabelFocused.value && event.action == ACTION_DOWN && event.keyCode == KEYCODE_SPACE) {
            // The callback gets the inverse of the current selection and decides what to do with
            // it.
            onItemRowClicked.invoke(!item.value.isSelected)
            true
        } else {
            false
        }
    }
}
