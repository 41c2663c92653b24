package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import android.content.Intent
import com.sap.cloud.mobile.foundation.user.DeviceUser

/**
 * Terminates the flow, handing the existing local user back so the app can switch to it.
 */
internal class SwitchToExistingUser(
    private val flow: AuthenticationFlow,
    private val localUser: DeviceUser
) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.putExtra("switch_to_existing_user", localUser.toString())
        // Still RESULT_CANCELED; only the extra sets this apart from a plain cancel, so the intent
        // goes through the view model call.
        flow.flowViewModel.terminateFlow(Activity.RESULT_CANCELED, data = intent)
    }
}
