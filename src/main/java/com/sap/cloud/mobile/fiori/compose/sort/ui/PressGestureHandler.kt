/*
 * Runs on each press of the drag handler, with the shared MutableState flag guarding against
 * overlapping presses.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.content.Context
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Marks the drag handler as clicked and vibrates; the flag is reset once the press is released. */
internal class PressGestureHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val isDragHandlerClicked: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: PressGestureScope, offset: Offset) {
        // While the flag is still set, further presses do nothing, so vibration fires once per
        // press cycle.
        if (!isDragHandlerClicked.value) {
            isDragHandlerClicked.value = true
            vibration(context)
            // Launched in the outer scope so invoke returns at once; the flag clears only after
            // 400 ms and the press ending.
            coroutineScope.launch {
                delay(400)
                scope.tryAwaitRelease()
                isDragHandlerClicked.value = false
            }
        }
    }
}
