/*
 * Same handler call as ChooseDialogScanAction, but leaves any dialog visibility untouched.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class ScanNewQrAction(
    private val handler: MDKFlowActionHandler,
    private val flow: BaseFlow,
) : () -> Unit {
    override fun invoke() = handler.onScanNewQR(flow)
}
