package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.content.Context
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Waits for a long press and gives vibration feedback when one is detected.
 */
internal suspend fun AwaitPointerEventScope.awaitLongPressVibration(context: Context) {
    // The first step is always to wait for the first "down" (press)
    val down = awaitFirstDown(requireUnconsumed = false)

    // Null means the pointer was lifted or the gesture was consumed before the long-press timeout,
    // so there is no vibration.
    awaitLongPressOrCancellation(down.id) ?: return

    // Give user vibration feedback when a long press is detected.
    vibration(context)
}
