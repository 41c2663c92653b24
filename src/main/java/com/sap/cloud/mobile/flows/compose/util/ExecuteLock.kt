package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.network.BasicAuthenticator
import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remove the stored data for the service host and the basic credentials
 */
internal suspend fun OnboardingHelper.executeLockAction(result: ServiceResult<Boolean>) {
    val userStoreManager = FlowContextRegistry.userStoreManager
    val appConfig = FlowContextRegistry.flowContext.appConfig
    // Stored data is removed only under the app's host key.
    val storeKeys = arrayOf(
        appConfig.host
    )
    withContext(Dispatchers.IO) {
        // Remove the stored data kept under the service host
        storeKeys.forEach { key ->
            userStoreManager.userStore.remove(key)
        }
    }
    // The basic credentials are cleared whatever the result.
    BasicAuthenticator.getInstance().clearCredentials()
    // If the request failed while the network is available and a client id is set, log out
    if (result is ServiceResult.FAILURE && ApplicationStates.isNetworkAvailable && getClientId() != null) {
        // Logout runs only after a failure while online and with a client id set; an offline
        // failure skips it.
        executeLogout(true)
    }
}
