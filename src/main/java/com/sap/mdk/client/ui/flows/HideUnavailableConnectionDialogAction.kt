/*
 * Hides the unavailable-connection dialog by setting its shared visibility state to false.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class HideUnavailableConnectionDialogAction(
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
