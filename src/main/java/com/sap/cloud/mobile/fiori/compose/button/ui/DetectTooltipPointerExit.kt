/*
 * Starts tooltip gesture handling from a pointer input scope.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

internal suspend fun PointerInputScope.detectTooltipGestures(activeTooltipIndex: MutableState<Int?>) {
    // Inside coroutineScope, `this` is the coroutine scope, so the pointer scope is passed
    // explicitly by its label.
    coroutineScope { awaitTooltipPointerEvents(this@detectTooltipGestures, activeTooltipIndex) }
}
