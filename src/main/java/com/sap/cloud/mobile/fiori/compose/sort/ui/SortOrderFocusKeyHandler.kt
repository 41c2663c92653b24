/*
 * Key event callback that returns true only when it consumed the event; other keys pass on.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_TAB
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isShiftPressed

/** Moves the focus forward, or backward with shift, when the tab key is released. */
internal class SortOrderFocusKeyHandler(private val focusManager: FocusManager) : Function1<KeyEvent, Boolean> {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Acting on the release rather than the press means a tab key-down is left unhandled and
        // returns false.
        return if (event.action == ACTION_UP && event.keyCode == KEYCODE_TAB) {
            // Shift+Tab gives Previous; a plain Tab gives Next.
            val focusDirection = if (!keyEvent.isShiftPressed) {
                FocusDirection.Next
            } else {
                FocusDirection.Previous
            }
            focusManager.moveFocus(focusDirection)
            true
        } else {
            false
        }
    }
}
