/*
 * Click handler for a floating action button: when enabled it runs onClick and then, only if
 * sub-FABs exist, flips the shared FABState.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.button.model.FABItem

internal class FioriFabClickAction(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val subFABs: List<FABItem>,
    private val fabState: MutableState<FABState>
) : () -> Unit {

    override fun invoke() {
        // Clicks on a disabled button do nothing.
        if (enabled) {
            onClick()
            if (subFABs.isNotEmpty()) {
                fabState.value = fabState.value.toggleValue()
            }
        }
    }
}
