/*
 * Runs tooltip pointer handling inside the given pointer scope, sharing the active tooltip index
 * with whoever reads it.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.awaitTooltipPointerEvents(
    pointerScope: PointerInputScope,
    activeTooltipIndex: MutableState<Int?>,
) {
    // Suspends until the handler block returns.
    pointerScope.awaitPointerEventScope { handleTooltipPointerEvents(activeTooltipIndex) }
}
