/*
 * Declining the EULA terminates the whole flow instead of finishing the step.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow

internal class EulaDeclineAction(private val flow: BaseFlow) : () -> Unit {
    override fun invoke() {
        flow.terminateFlow(0, false, null)
    }
}
