/*
 * Key event callback that returns true when it consumed the event, so that event is not handled
 * further.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_SPACE
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent

/** Space changes the sort order direction; the right arrow moves the focus to the next element. */
internal class SortOrderDirectionKeyHandler(
    private val focusManager: FocusManager,
    private val onSortOrderDirectionChange: () -> Unit
) : Function1<KeyEvent, Boolean> {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Only key-down events act; the matching key-up returns false, so each key press triggers
        // one change, not two.
        return if (event.action == ACTION_DOWN) {
            when (event.keyCode) {
                KEYCODE_SPACE -> {
                    onSortOrderDirectionChange()
                    true
                }
                // FocusDirection.Next follows the focus order, not the screen position, so the
                // right arrow reaches the next focusable element even if it is not to the right.
                KEYCODE_DPAD_RIGHT -> {
                    val focusDirection = FocusDirection.Next
                    focusManager.moveFocus(focusDirection)
                    true
                }
                else -> {
                    // Other keys pressed here pass on unhandled.
                    false
                }
            }
        } else {
            false
        }
    }
}
