/*
 * A pointer-input helper that, on the first down seen in the Initial pass (before child handlers
 * run), asks the ComposeView's parent not to intercept the touch stream, keeping the gesture with
 * the calendar.
 */
package com.sap.mdk.client.ui.fiorijc.sections.views

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.platform.ComposeView

suspend fun AwaitPointerEventScope.disallowInterceptOnTap(view: ComposeView) {
    // Initial pass the event to let the parent handle the event first
    val currentEvent = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    view.parent.requestDisallowInterceptTouchEvent(true)

    // If the first event is not already an up, the request stays in force after this returns.
    if (currentEvent.changedToUpIgnoreConsumed()) {
        view.parent.requestDisallowInterceptTouchEvent(false)
    }
}
