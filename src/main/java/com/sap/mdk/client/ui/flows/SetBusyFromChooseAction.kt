/*
 * Busy setter used on the choose dialog path; it behaves exactly like SetBusyAction.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class SetBusyFromChooseAction(
    private val isBusy: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isBusy.value = value
    }
}
