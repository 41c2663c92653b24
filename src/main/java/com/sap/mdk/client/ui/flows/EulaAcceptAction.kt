/*
 * Accepting the EULA marks the step_eula step done on the flow.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class EulaAcceptAction(private val flow: BaseFlow) : () -> Unit {
    override fun invoke() {
        flow.flowDone("step_eula")
    }
}
