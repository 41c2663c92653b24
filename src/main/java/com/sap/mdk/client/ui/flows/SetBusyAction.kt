/*
 * Boolean callback that writes the given value straight into the shared busy state.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class SetBusyAction(
    private val isBusy: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isBusy.value = value
    }
}
