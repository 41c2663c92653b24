/*
 * Same effect as ShowUrlUnreachableDialogAction; ChooseDialogContinueAction passes it to the
 * handler as showUnreachable.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

internal class ShowUrlUnreachableDialogFromChooseAction(
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visible.value = true
    }
}
