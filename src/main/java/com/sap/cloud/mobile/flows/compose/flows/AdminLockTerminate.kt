package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity

/**
 * Terminates the flow with a cancelled result.
 */
internal class AdminLockTerminate(private val flow: AuthenticationFlow) : () -> Unit {
    override fun invoke() {
        // Ends the flow with RESULT_CANCELED; no result intent is attached here.
        flow.terminateFlow(Activity.RESULT_CANCELED)
    }
}
