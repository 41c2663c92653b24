/*
 * Models each flow state change as a sealed subtype that hands itself to the matching
 * FlowStateListener callback through notify. Most subtypes only forward their payload, but a few
 * first update shared state: FlowContextRegistry's context and app store manager, the user secure
 * store or the app extension service. notify is a suspend function, so callers must run it inside
 * a coroutine.
 */
package com.sap.cloud.mobile.flows.compose.ext

import android.content.Intent
import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.foundation.ext.AppExtensionService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import com.sap.cloud.mobile.foundation.user.DeviceUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Flow state changes that are notified to a [FlowStateListener].
 *
 */
sealed class FlowState() {

    /**
     * The default does nothing, so a subtype that does not override notify reaches no listener
     * callback.
     */
    open suspend fun notify(listener: FlowStateListener) {}

    data object Locked : FlowState() {
        override suspend fun notify(listener: FlowStateListener) = listener.onApplicationLocked()
    }

    /**
     * Deprecated since 24.8.0
     */
    @Deprecated("Deprecated since 24.8.0")
    data class OkHttpClientReady(val httpClient: OkHttpClient) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) = listener.onHttpClientReady(httpClient)
    }

    data class PasscodeForgot(val userId: String) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) = listener.onPasscodeForgot(userId)
    }

    data class PasscodeUpdated(val codes: Pair<CharArray, CharArray?>) : FlowState() {
        /**
         * The pair is unpacked with the first array always present and the second possibly null;
         * both arrays are passed as they are, not copied.
         */
        override suspend fun notify(listener: FlowStateListener) = listener.onPasscodeUpdated(codes.first, codes.second)
    }

    data object HostTokenRenewed : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            listener.onHostTokenRenewed()
            // After the renewal callback the stored OAuth token is read; onOAuthTokenReady runs
            // only when that lookup returns a non-null token.
            UserSecureStoreDelegate.getInstance().getOAuthToken()
                ?.let {
                    listener.onOAuthTokenReady(it)
                }
        }
    }

    data class AppConfigCompleted (val appConfig: AppConfig) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            // Order matters: the config is persisted, the registry context is replaced with a copy
            // holding it, and the extension service is updated, all before the listener runs, so
            // the listener already sees the new context.
            with(FlowContextRegistry) {
                // Save update app config
                appStoreManager.saveAppConfig(appConfig)
                // Inform context
                flowContext = flowContext.copy(appConfig = appConfig)
                // Inform host application
                val extensionService = SDKInitializer.getService(AppExtensionService::class)
                // getService can return null, in which case the safe call skips the extension
                // update and the listener is still notified.
                extensionService?.updateAppConfig(appConfig, true)
            }
            listener.onAppConfigRetrieved(appConfig)
        }
    }

    data class ClientPolicyRetrieved (val policies: ClientPolicies) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            listener.onClientPolicyRetrieved(policies)
        }
    }

    data class UnlockWithPasscode(val code: String) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            // A new CharArray is built from the string on each notify call.
            listener.onUnlockWithPasscode(code.toCharArray())
        }
    }

    data class OfflineEncryptionKeyReady(val key: String? = null) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            // The key defaults to null, and a null key is forwarded unchanged.
            listener.onOfflineEncryptionKeyReady(key)
        }
    }

    data class FlowFinish(val flowName: String?, val data: Intent? = null) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            // Both callbacks run on the main dispatcher, the data variant first and then the
            // name-only one.
            withContext(Dispatchers.Main) {
                listener.onFlowFinishedWithData(flowName, data)
                listener.onFlowFinished(flowName)
            }
        }
    }

    data class ConsentStatus (val consents: List<Pair<ConsentType, Boolean>>) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            listener.onConsentStatusChange(consents)
        }
    }

    data class UserSwitched (val currentUser: DeviceUser, val oldUser: DeviceUser?) : FlowState() {
        override suspend fun notify(listener: FlowStateListener) {
            // The old user is stored in the context before the listener runs; a null oldUser sets
            // previousUser to null.
            FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(previousUser = oldUser)
            listener.onUserSwitched(currentUser, oldUser)
        }
    }


}
