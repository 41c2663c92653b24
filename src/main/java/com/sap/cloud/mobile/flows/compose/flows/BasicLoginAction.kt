/*
 * Handles a basic-auth login submitted from the login screen: it saves the credentials,
 * authenticates on the server with the registered app configuration, and returns that result.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.network.BasicAuthenticator
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult

internal class BasicLoginAction(private val flow: AuthenticationFlow) : suspend (String, String) -> ServiceResult<Boolean> {
    override suspend fun invoke(username: String, password: String): ServiceResult<Boolean> {
        val basicAuthenticator = BasicAuthenticator.getInstance()
        basicAuthenticator.saveCredentials(username, password)
        val result = flow.helper.basicAuthenticateOnServer(FlowContextRegistry.flowContext.appConfig)
        // Only a SUCCESS marks the basic step done. Failures go back to the caller unchanged.
        if (result is ServiceResult.SUCCESS) {
            flow.flowDone("step_basic")
        }
        return result
    }
}
