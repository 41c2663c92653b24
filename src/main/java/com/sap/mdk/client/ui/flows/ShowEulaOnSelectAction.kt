/*
 * String callback that ignores its argument and always sets showEula to true.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class ShowEulaOnSelectAction(
    private val showEula: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(ignored: String) {
        showEula.value = true
    }
}
