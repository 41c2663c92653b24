/*
 * Shows the busy indicator, then passes two blocks to performPingTestAndProceed. The first applies
 * the current config with auth and finishes the flow at the custom welcome step. The second hides
 * the indicator, calls the unreachable handler and logs an error.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.onboarding.appConfigInstance

suspend fun MDKFlowActionHandler.onContinueWithCurrent(
    showIndicator: (Boolean) -> Unit,
    flow: BaseFlow,
    urlUnreachableHandler:  () -> Unit
) {
    showIndicator(true)
    performPingTestAndProceed({
        val currentConfig = appConfigInstance.getConfigData(addAuth = true)
        flow.updateAppConfigBeforeActivation(currentConfig)
        flow.flowDone("step_custom_welcome")
    }, {
        showIndicator(false)
        urlUnreachableHandler()
        mdcError("unreachable")
    })

}
