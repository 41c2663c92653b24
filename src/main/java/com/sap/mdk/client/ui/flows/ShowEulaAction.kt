/*
 * Requests the EULA by setting the shared showEula flag to true.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class ShowEulaAction(
    private val showEula: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEula.value = true
    }
}
