/*
 * Continues with the current flow through the handler without changing any dialog's visibility,
 * unlike ChooseDialogContinueAction, and passes callbacks that raise the URL-unreachable dialog
 * and set the shared busy flag.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class ContinueWithCurrentAction(
    private val handler: MDKFlowActionHandler,
    private val flow: BaseFlow,
    private val urlUnreachableDialogVisible: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        handler.onContinueWithCurrent(
            flow = flow,
            showUnreachable = ShowUrlUnreachableDialogAction(urlUnreachableDialogVisible),
            setBusy = SetBusyAction(isBusy)
        )
    }
}
