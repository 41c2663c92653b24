/*
 * Shows the unavailable-connection dialog by setting its visibility state to true.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class ShowUnavailableConnectionDialogAction(
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visible.value = true
    }
}
