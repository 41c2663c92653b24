/*
 * Shows an error alert after user retrieval fails, with a message built from the failed result and
 * Cancel and Retry buttons. Cancel ends the flow with RESULT_CANCELED, and Retry launches
 * postAuthentication again in the flow view model's scope.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.user.User
import kotlinx.coroutines.CoroutineScope
import com.sap.cloud.mobile.fiori.compose.R as FioriR
import com.sap.cloud.mobile.onboarding.compose.R as OnboardingR

/**
 * Shows an error dialog offering to cancel the flow or to retry.
 */
internal class RetrieveUserFailureDialog(
    private val flow: AuthenticationFlow,
    private val result: ServiceResult<User>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The result must be a ServiceResult.FAILURE. The message supplier casts it, so any other
     * result throws a ClassCastException when the message is built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flow.showAlertDialog(
            OnboardingR.string.dialog_error_title,
            RetrieveUserFailureMessage(flow, result),
            FioriR.string.cancel_button,
            RetrieveUserFailureCancel(flow),
            OnboardingR.string.label_retry,
            RetrieveUserFailureRetry(flow)
        )
    }
}
