package com.sap.cloud.mobile.flows.compose.flows

import android.content.Intent

/**
 * Terminates the flow, reporting the logout flow as the finished one.
 */
internal class AutoUnlockTerminate(private val flow: RestoreFlow) : () -> Unit {
    override fun invoke() {
        // Result code 0; the extra names Logout, not this flow, as finished.
        flow.terminateFlow(0, data = Intent().apply {
            putExtra("key.finished.flow.name", FlowType.Logout.name)
        })
    }
}
