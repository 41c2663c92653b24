/*
 * No-argument action that hands the stored flow to the handler's demo-mode entry point.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class EnterDemoModeAction(
    private val handler: MDKFlowActionHandler,
    private val flow: BaseFlow,
) : () -> Unit {
    override fun invoke() = handler.onEnterDemoMode(flow)
}
