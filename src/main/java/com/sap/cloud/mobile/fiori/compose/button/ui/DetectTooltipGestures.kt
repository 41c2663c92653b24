package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType

import kotlinx.coroutines.coroutineScope

/**
 * Only touch and stylus long presses change activeTooltipIndex; one shared index means at most one
 * item shows its tooltip.
 */
internal suspend fun PointerInputScope.detectTooltipGestures(
    activeTooltipIndex: MutableState<Int>,
    currentIndex: Int
) = coroutineScope {
    // Each return ends only the current gesture; the next down starts a new one.
    awaitEachGesture {
        // Await the initial touch event that starts this gesture.
        val down = awaitFirstDown(pass = PointerEventPass.Initial)
        val isTouch =
            down.type == PointerType.Touch || down.type == PointerType.Stylus // exclude mouse
        val timeout = viewConfiguration.longPressTimeoutMillis

        // Mouse presses end here and never toggle the tooltip.
        if (!isTouch) return@awaitEachGesture

        try {
            // A release within the long-press timeout is a plain tap and is ignored here.
            withTimeout(timeout) { waitForUpOrCancellation(pass = PointerEventPass.Initial) }
            return@awaitEachGesture
        } catch (timeout: PointerEventTimeoutCancellationException) {
            // There was no up pass. This pointers down action lasted longer than the timeout.
            // We can safely ignore this exception.
        }

        // A long press toggles the tooltip of this item.
        if (activeTooltipIndex.value != currentIndex) {
            activeTooltipIndex.value = currentIndex
        } else {
            // A second long press on the same item sets -1, clearing the tooltip.
            activeTooltipIndex.value = -1
        }

        // Consume the pointer event to prevent propagation to parent.
        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
        event.changes.forEach { it.consume() }
    }
}
