package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import android.content.Intent
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry

/**
 * @param flowContextBackup the flow context that should be present in the registry after #this executes
 * @param flow the flow whose flow view model should be used to terminate the flow in case of successful
 * termination.
 *
 * used in the [RestoreFlow.resetClient] method
 */
internal class ResetFlowContextRestorer(
    private val flowContextBackup: FlowContext,
    private val flow: RestoreFlow,
): (Int, Intent?) -> Unit {
    override fun invoke(resultCode: Int, data: Intent?) {
        // Runs for every result code, and sets a copy so the backup object itself never enters the
        // registry.
        FlowContextRegistry.flowContext = flowContextBackup.copy()
        if (resultCode == Activity.RESULT_OK) {
            // A successful reset ends this flow as cancelled, passing the reset's data on.
            flow.flowViewModel.terminateFlow(resultCode = Activity.RESULT_CANCELED, data = data)
        }
    }
}
