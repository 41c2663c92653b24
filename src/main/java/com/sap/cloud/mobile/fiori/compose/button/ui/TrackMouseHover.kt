/*
 * Watches pointer events in the main pass and, for mouse pointers only, resets the shared tooltip
 * index to -1 on hover enter or exit, which hides any shown tooltip.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun AwaitPointerEventScope.trackMouseHover(
    coroutineScope: CoroutineScope,
    activeTooltipIndex: MutableState<Int>
) {
    // Loops until the surrounding pointer-input coroutine is cancelled and never returns on its
    // own.
    while (true) {
        val event = awaitPointerEvent(pass = PointerEventPass.Main)
        // Only the first change decides whether the event counts as a mouse event.
        val isMouse = event.changes[0].type == PointerType.Mouse
        if (!isMouse) continue

        // Hide the tooltip when the mouse enters (in a launched coroutine) or exits.
        if (event.type == PointerEventType.Enter) {
            coroutineScope.launch {
                activeTooltipIndex.value = -1
            }
        } else if (event.type == PointerEventType.Exit) {
            activeTooltipIndex.value = -1
        }
    }
}
