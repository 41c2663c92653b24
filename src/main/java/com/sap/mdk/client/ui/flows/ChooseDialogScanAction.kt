/*
 * Callback for the choose dialog's scan option: hides the dialog before passing the flow to the
 * handler's scan-new-QR path.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class ChooseDialogScanAction(
    private val chooseDialogVisible: MutableState<Boolean>,
    private val handler: MDKFlowActionHandler,
    private val flow: BaseFlow,
) : () -> Unit {
    override fun invoke() {
        chooseDialogVisible.value = false
        handler.onScanNewQR(flow)
    }
}
