/*
 * Moves the temporary user's sign-in data to the given device user. The basic credentials and the
 * OAuth token kept under the service host are read first. The temporary store is then reset, and
 * the given user becomes current with its own opened store. Both values are written back into that
 * store.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.net.Uri
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.network.BasicAuthenticator
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.user.DeviceUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Copy OAuth token from temp user LocalStore to DeviceUser
internal suspend fun OnboardingHelper.copyCredentialsFromTempUserAction(appConfig: AppConfig, user: DeviceUser): OAuth2Token? =
    withContext(Dispatchers.IO) {
        val credentials = BasicAuthenticator.getInstance().credentials()
        // The host, not the full URL, is the store key; the !! throws if the service URL has no
        // host.
        val endpoint = Uri.parse(appConfig.serviceUrl).host!!
        // This must be read before resetStore below, which would otherwise discard it.
        val token = FlowContextRegistry.userStoreManager.getData(endpoint) as OAuth2Token?

        // Clean up data store for temp user
        FlowContextRegistry.userStoreManager.resetStore()

        // Save new User
        FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(currentUser = user)
        FlowContextRegistry.userStoreManager.initStore(user, true)
        FlowContextRegistry.userStoreManager.openStore()

        credentials?.let {
            BasicAuthenticator.getInstance().saveCredentials(it.first, it.second)
        }

        if (token == null) {
            null
        } else {
            FlowContextRegistry.userStoreManager.saveData(endpoint, token, false)
            token
        }
    }
