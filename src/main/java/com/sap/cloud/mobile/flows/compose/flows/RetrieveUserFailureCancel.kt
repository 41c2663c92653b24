package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity

/**
 * This function provides the action to be taken when the user chooses to cancel this flow.
 */
internal class RetrieveUserFailureCancel(private val flow: AuthenticationFlow) : () -> Unit {
    override fun invoke() {
        // Cancel in the error dialog ends the whole flow, not just the dialog.
        flow.terminateFlow(Activity.RESULT_CANCELED)
    }
}
