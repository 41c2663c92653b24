package com.sap.cloud.mobile.flows.compose.flows

import android.content.Intent

import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry

class WipeUserRestarter(private val flowContextBackup: FlowContext, private val flow: RestoreFlow) : (Int, Intent?) -> Unit {
    /**
     * The incoming resultCode is ignored: termination always reports 0, and the received intent is
     * forwarded as given.
     */
    override fun invoke(resultCode: Int, intent: Intent?) {
        // Reset FlowContext to what it was BEFORE this deletion flow started.
        FlowContextRegistry.flowContext = flowContextBackup.copy()

        // terminate the delete flow
        flow.flowViewModel.terminateFlow(0, data = intent)
    }
}
