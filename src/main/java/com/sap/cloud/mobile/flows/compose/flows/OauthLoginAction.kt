/*
 * Starts the flow's OAuth login, after first logging out the user for any existing client id with
 * keepTokenValid set to false.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.foundation.user.UserService

import kotlinx.coroutines.CoroutineScope

internal class OauthLoginAction(private val flow: AuthenticationFlow) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The logout is skipped when no client id exists.
        flow.helper.getClientId()?.let {
            val userService = UserService()
            userService.logoutUser(clientId = it, keepTokenValid = false)
        }
        flow.oauth()
    }
}
