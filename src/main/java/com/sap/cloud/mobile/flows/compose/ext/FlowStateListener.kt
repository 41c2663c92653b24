package com.sap.cloud.mobile.flows.compose.ext

import android.content.Intent
import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import com.sap.cloud.mobile.foundation.user.DeviceUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.slf4j.LoggerFactory

/**
 * Extended by any class interested in receiving flow state changes. The listener
 * receives callbacks from the time the SDK is started until it is stopped.
 */
open class FlowStateListener {

    /**
     * Callback when the passcode is updated
     * @param newCode new passcode
     * @param oldCode old passcode. This is only provided in flow mode.
     */
    open suspend fun onPasscodeUpdated(newCode: CharArray, oldCode: CharArray?) {
        // default implementation
    }

    /**
     * Callback when DevicePasscodeFlow unlocks by passcode.
     * @param code passcode. This is only provided in flow mode.
     */
    open suspend fun onUnlockWithPasscode(code: CharArray) {
        // default implementation
    }

    /**
     * Callback when app config is retrieved
     * @param appConfig The app config
     */
    open suspend fun onAppConfigRetrieved(appConfig: AppConfig) {
        // default implementation
    }

    /**
     * Callback when Application Reset flow finishes.
     */
    open suspend fun onApplicationReset() {
        // default implementation
    }

    /**
     * Callback when client policy is retrieved
     * @param policies a class object that contains client policies
     */
    open suspend fun onClientPolicyRetrieved(policies: ClientPolicies) {
        // default implementation
    }

    /**
     * Callback when any consent status is changed.
     * @param consents list of consent type and its status
     */
    open suspend fun onConsentStatusChange(consents: List<Pair<ConsentType, Boolean>>) {
        // default implementation
    }

    /**
     * Callback when screen is locked due to inactivity timeout.
     */
    open suspend fun onApplicationLocked() {
        // default implementation
    }

    /**
     * Callback when client switch user successful.
     * @param newUser the newly registered user.
     * @param oldUser the previously registered user.
     */
    open suspend fun onUserSwitched(newUser: DeviceUser, oldUser: DeviceUser?) {
        // default implementation
    }

    /**
     * Callback when onboard flow successfully finished.
     * @param flowName the flow name when finished.
     */
    @Deprecated("Deprecated since 7.1", level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("onFlowFinishedWithData"))
    /**
     * The null default lets callers omit the name. The replacement takes a non-null name and an
     * Intent, so overriding only this method misses that data.
     */
    open suspend fun onFlowFinished(flowName: String? = null) {
        // default implementation
    }

    /**
     * Callback when onboard flow successfully finished.
     * @param flowName the flow name when finished.
     * @param data intent data from the flow.
     */
    open suspend fun onFlowFinishedWithData(flowName: String?, data: Intent?) {
        // default implementation
    }

    /**
     * Callback when offline encryption key is generated.
     * @param key generated offline encryption key
     */
    open suspend fun onOfflineEncryptionKeyReady(key: String?) {
        // default implementation
    }

    /**
     * Callback when latest OkHttpClient is ready.
     * @param httpClient OkHttpClient ready for consumer to make requests.
     */
    @Deprecated("Deprecated since 24.8.0",
        replaceWith = ReplaceWith("FlowActionHandler.configureOkHttpClient"))
    /**
     * With the default warning level, existing overrides still compile and are still invoked.
     */
    open suspend fun onHttpClientReady(httpClient: OkHttpClient) {
        // default implementation
    }

    /**
     * Callback when host token is renewed.
     */
    @Deprecated("Deprecated since 24.8.0, use onOAuthTokenReady instead",
        replaceWith = ReplaceWith("onOAuthTokenReady"))
    /**
     * Takes no token, unlike onOAuthTokenReady, so overrides cannot read the renewed value here.
     */
    open suspend fun onHostTokenRenewed() {
        // default implementation
    }

    /**
     * Callback when OAuth Token is ready.
     * @param token OAuth Token ready for consumer to use.
     */
    open suspend fun onOAuthTokenReady(token: OAuth2Token) {
        // default implementation
    }

    /**
     * Callback when user forgets the passcode.
     * @param userId User id previously logged on the device if available
     */
    open suspend fun onPasscodeForgot(userId: String) {
        // default implementation
    }

    /**
     * Used internally by flow state manager
     */
    internal suspend fun notifyFlowState(flowState: FlowState) {
        // Every callback runs on the IO dispatcher, never on the caller's thread, so overrides
        // must switch to the main thread before touching UI. The caller suspends until the
        // callback returns.
        withContext(Dispatchers.IO) {
            try {
                // The qualified this is needed because inside the withContext lambda a bare this
                // refers to the CoroutineScope, not the listener.
                flowState.notify(this@FlowStateListener)
            }
            catch (ex: Exception) {
                // A throwing listener never fails the flow. Only the exception message is logged
                // and the stack trace is dropped, so an error with a null message logs as "null".
                logger.warn("Flow state listener callback with errors: ${ex.message}")
            }
        }
    }

    companion object {
        /**
         * One logger is shared by all instances and subclasses and is always named after
         * FlowStateListener, whatever the subclass.
         */
        private val logger = LoggerFactory.getLogger(FlowStateListener::class.java)
    }
}
