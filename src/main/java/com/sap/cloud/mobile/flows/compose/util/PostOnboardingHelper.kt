package com.sap.cloud.mobile.flows.compose.util

import android.content.Context
import android.webkit.CookieManager
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.authentication.OAuth2Interceptor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.mobileservices.TimeoutLockService
import com.sap.cloud.mobile.foundation.usage.UsageService
import com.sap.cloud.mobile.foundation.user.UserService
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Provides helper methods for token renewal, logout and reset operations after onboarding.
 */
class PostOnboardingHelper(private val context: Context) {
    /**
     * Created on first use, so reset() and renewOAuthToken() never build it.
     */
    private val onboardingHelper: OnboardingHelper by lazy { OnboardingHelper(context) }

    /**
     * Refresh the existing, or if that fails, request a new OAuth token using the currently configured
     * authentication configurations. First the token is refreshed and if refresh fails a new token is requested.
     *
     * If it fails, it returns null.
     *
     * @return an OAuth2Token or null if the refresh failed.
     */
    suspend fun renewOAuthToken(): OAuth2Token? {
        // Runs on the IO dispatcher. The result is null when no OAuth2Interceptor is registered
        // with the client.
        return withContext(Dispatchers.IO) {
            val flowContext = FlowContextRegistry.flowContext
            val backendService = flowContext.appConfig
            // Only the first OAuth2Interceptor is used, even if several are registered.
            val interceptor = ClientProvider.get().interceptors.filterIsInstance<OAuth2Interceptor>().firstOrNull()
            if (interceptor != null) {
                val endpointURL = backendService.serviceUrl
                var token = interceptor.tokenStore.getToken(endpointURL)
                if (token != null) {
                    // Renew the token using current refresh token
                    token = try {
                        interceptor.oauth2Processor.refresh(token)
                    } catch (ex: Exception) {
                        // A failed refresh becomes null, so the block below falls back to a full
                        // authentication.
                        null
                    }
                }
                if (token == null) {
                    // Refresh of token failed, delete existing token and authenticate to get a new token
                    interceptor.tokenStore.deleteToken(endpointURL)
                    // Authentication errors are swallowed; token stays null and null is returned.
                    try {
                        token = interceptor.oauth2Processor.authenticate()
                    } catch (ex: Exception) {
                    }
                }
                // Only a successful refresh or authentication replaces the stored token.
                if (token != null) {
                    // Update token locally
                    interceptor.tokenStore.storeToken(token, endpointURL)
                }
                token
            } else {
                null
            }
        }
    }

    /**
     * Logs out the current user. On success, the host entry is removed from the user store.
     * The callback is invoked on the main thread (UI thread) so updates to UI components are allowed.
     *
     * @param callback The callback method
     *
     */
    suspend fun logout(callback: (ServiceResult<Boolean>) -> Unit = {}) {
        withContext(Dispatchers.IO) {
            // The host entry is removed only on SUCCESS, but the callback runs on Main for every
            // result.
            val resultHandler: suspend (ServiceResult<Boolean>) -> Unit = { result ->
                // Remove stored host data
                if (result is ServiceResult.SUCCESS) {
                    val flowContext = FlowContextRegistry.flowContext
                    val appConfig = flowContext.appConfig
                    val hostConfig = appConfig.host
                    val encryptionController = FlowContextRegistry.userStoreManager
                    withContext(Dispatchers.IO) {
                        encryptionController.userStore.remove(hostConfig)
                    }
                }
                // Now the callback
                withContext(Dispatchers.Main) {
                    callback.invoke(result)
                }
            }
            onboardingHelper.executeLogout(false, resultHandler)
        }
    }

    /**
     * Reset the application to its initial state so that it can be onboarded afresh.
     * This operation is irreversible!
     *
     * @return The result of logging out the current user
     */
    suspend fun reset(): ServiceResult<Boolean> {
        return withContext(Dispatchers.IO) {
            // Pause the lock service until Reset is complete
            TimeoutLockService.pause()
            // Make sure the http client is ready before proceeding
            if (!ApplicationStates.httpClientReady) {
                logger.debug("Initializing http client before resetting...")
                HttpClientHelper.prepareHttpClient(context, FlowContextRegistry.flowContext.appConfig)
            }
            // Let the app run its own reset logic first
            logger.debug("executing client reset logic first...")
            // The app's reset listener is invoked on the IO dispatcher, not Main.
            FlowContextRegistry.flowContext.flowStateListener.onApplicationReset()
            // Log out the user from user service
            logger.debug("logging out current user...")
            val userService = UserService()
            val currentUser = FlowContextRegistry.flowContext.getCurrentUser()?.id
            val clientId = OnboardingHelper(context).getClientId()
            // Reset continues whatever this returns; a failed logout does not stop the local
            // cleanup. currentUser may be null.
            val logoutResult = userService.logoutUser(currentUser, clientId)
            // delete user secure stores
            logger.debug("deleting user secure stores...")
            // The returned service is ignored here.
            resetUsageStores()
            withContext(Dispatchers.Main) {
                // Reset the flow context registry, keeping the host store
                FlowContextRegistry.reset(true)
                // Re-initialize the flow context registry
                FlowContextRegistry.initialize(context)
                // reset webview cookies if any
                CookieManager.getInstance().removeAllCookies(null)
                // Reactivate lock service
                TimeoutLockService.updateApplicationLockState(true)
            }
            // Only the logout outcome is reported; usage store cleanup failures are just logged.
            logoutResult
        }
    }

    /**
     * Deletes the usage database by name "SAP_AUTOMATIC_USAGE_STORE" and removes all databases
     * whose names are UUIDs.
     *
     * @return the usage service, or null if it is not available
     */
    private suspend fun resetUsageStores(): UsageService? {
        return withContext(Dispatchers.IO) {
            val usageService = SDKInitializer.getService(UsageService::class)
            usageService?.let { it ->
                try {
                    // A failure here is logged and the UUID cleanup still runs.
                    it.deleteStoreByName("SAP_AUTOMATIC_USAGE_STORE")
                } catch (ex: Exception) {
                    logger.warn("Failed to delete default usage database: ${ex.message}")
                }
                // clean up the usage store files
                val xdatabases = context.databaseList()
                for(db in xdatabases) {
                    try {
                        // Names that do not parse as a UUID, e.g. "users.db", throw and are kept.
                        UUID.fromString(db)
                    } catch (ex: Exception) {
                        // not one of the usage database files
                        continue
                    }
                    // a UUID look-alike database, delete it
                    context.deleteDatabase(db)
                }
            }
            // When no UsageService is registered, nothing is deleted, including UUID-named
            // databases, and null is returned.
            usageService
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(PostOnboardingHelper::class.java)
    }
}
