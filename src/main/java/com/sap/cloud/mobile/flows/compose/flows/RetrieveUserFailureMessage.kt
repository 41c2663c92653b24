package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.user.User

/**
 * This function provides the message to show in the alert dialog.
 */
internal class RetrieveUserFailureMessage(
    private val flow: AuthenticationFlow,
    private val result: ServiceResult<User>
) : () -> String {
    override fun invoke(): String {
        // Throws ClassCastException unless the result is a FAILURE. The text is the resource
        // string, then ": ", then the failure message.
        return flow.context.getString(R.string.error_fail_retrieve_user) + ": " + (result as ServiceResult.FAILURE).message
    }
}
