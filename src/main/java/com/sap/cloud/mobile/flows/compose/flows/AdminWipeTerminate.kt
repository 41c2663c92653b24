package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity

/**
 * Terminates the flow with a cancelled result.
 */
internal class AdminWipeTerminate(private val flow: AuthenticationFlow) : () -> Unit {
    override fun invoke() {
        // Ends the flow as cancelled, with no intent extras attached.
        flow.terminateFlow(Activity.RESULT_CANCELED)
    }
}
