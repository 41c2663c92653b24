package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies

/**
 * @param clientResult the service result indicating failure
 *
 * used in the [RestoreFlow.postRestore] method
 */
internal class ClientPoliciesFailureWarning(private val clientResult: ServiceResult<ClientPolicies>): () -> Unit {
    override fun invoke() {
        // Build this only from a FAILURE result; any other variant makes this cast throw.
        RestoreFlow.logger.warn("Failed to retrieve client policies: {}", (clientResult as ServiceResult.FAILURE).message)
    }
}
