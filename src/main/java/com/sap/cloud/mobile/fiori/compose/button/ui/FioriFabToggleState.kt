/*
 * Flips the shared FABState with toggleValue on every call, with no enabled or sub-FAB check.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.MutableState

private class FioriFabToggleState(
    private val fabState: MutableState<FABState>
) : () -> Unit {

    override fun invoke() {
        fabState.value = fabState.value.toggleValue()
    }
}
