/*
 * Callback for the choose dialog's continue choice: hides the dialog, then hands the flow to the
 * handler's continue-with-current path.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class ChooseDialogContinueAction(
    private val chooseDialogVisible: MutableState<Boolean>,
    private val handler: MDKFlowActionHandler,
    private val flow: BaseFlow,
    private val urlUnreachableDialogVisible: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        chooseDialogVisible.value = false
        // The handler receives wrappers bound to the shared unreachable-dialog and busy states
        // rather than the states themselves.
        handler.onContinueWithCurrent(
            flow = flow,
            showUnreachable = ShowUrlUnreachableDialogFromChooseAction(urlUnreachableDialogVisible),
            setBusy = SetBusyFromChooseAction(isBusy)
        )
    }
}
