/*
 * Turns focus changes into updates of the shared active tooltip index.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal fun tooltipFocusHandler(activeTooltipIndex: MutableState<Int?>, index: Int): (FocusState) -> Unit = { focusState ->
    if (focusState.isFocused) {
        activeTooltipIndex.value = index
    }
}
