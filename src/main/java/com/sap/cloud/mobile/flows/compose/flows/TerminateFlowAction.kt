/*
 * Ends the flow through its view model, passing code 0 and null data.
 */
package com.sap.cloud.mobile.flows.compose.flows

internal class TerminateFlowAction(private val flow: AuthenticationFlow) : () -> Unit {
    override fun invoke() {
        flow.flowViewModel.terminateFlow(0, data = null)
    }
}
