package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.model.AuthMethod

/**
 * Runs [beforeStart], then starts the child step flow that matches the primary authentication method.
 *
 * @param popRoute Route handed on to the child flow's start.
 */
internal suspend fun AuthenticationFlow.startAuthenticationFlow(popRoute: String? = null) {
    beforeStart()
    navigateToStep(popRoute)
}

/**
 * Starts the step of the primary authentication method of the app configuration.
 */
internal fun AuthenticationFlow.navigateToStep(popRoute: String? = null) {

    // With no primary authentication config, no child flow starts, though beforeStart has already
    // run.
    FlowContextRegistry.flowContext.appConfig.primaryAuthenticationConfig?.let {
        val target = when (it.authMethod) {
            AuthMethod.CERTS -> "step_certificate"
            AuthMethod.OAUTH -> "step_oauth"
            AuthMethod.SAML -> "step_saml"
            // These methods need no credential step, so they go straight to post-authentication.
            AuthMethod.NONE, AuthMethod.CF_API_KEY_ONLY -> "step_post_authentication"
            else -> "step_basic" // Basic authentication for all other methods
        }
        getChildFlowByName(target).start(popRoute)
    }
}
