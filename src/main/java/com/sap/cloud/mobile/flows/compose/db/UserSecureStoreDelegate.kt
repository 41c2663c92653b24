package com.sap.cloud.mobile.flows.compose.db

import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceListener
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.settings.SharedDeviceService
import com.sap.cloud.mobile.foundation.user.DeviceUser

import java.net.URI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class is delegate of user secure store.
 * To get instance of the delegate, call [UserSecureStoreDelegate.getInstance].
 */
class UserSecureStoreDelegate {

    /**
     * Resolved on first use, so creating the delegate does not need the flow context. Later calls
     * keep the config read the first time.
     */
    private val appConfig: AppConfig by lazy {
        FlowContextRegistry.flowContext.appConfig
    }

    /**
     * Every store access goes through this and throws IllegalStateException on failure.
     * Initialization is checked first, so userStoreManager is not touched before the registry is
     * ready.
     */
    private fun checkRequirement() {
        check(FlowContextRegistry.initialized) { "Flow context is not initialized yet." }
        check(FlowContextRegistry.userStoreManager.isStoreOpen) { "User secure store is not opened yet." }
    }

    // For writes the host of the service URL is protected as well.
    private fun isFlowUsedKey(key: String, isReadWrite: Boolean = true) = if(isReadWrite) keys.contains(key)
        else (keys.contains(key) || key == URI.create(appConfig.serviceUrl).host)

    /**
     * Get offline encryption key.
     * [SharedDeviceService] needs to be enabled to get the key.
     * This method returns null when [SharedDeviceService] is not enabled.
     */
    fun getOfflineEncryptionKey(): String? = if (SDKInitializer.getService(SharedDeviceService::class) != null) {
        // The requirement check runs only when the service is enabled. Otherwise null is returned,
        // even if the store is closed.
        checkRequirement()
        FlowContextRegistry.userStoreManager.getData(KEY_OFFLINE_INIT_KEY)
    } else {
        null
    }

    /**
     * Get the consent status from user's secure storage.
     */
    fun getConsentStatus(consentType: ConsentType = ConsentType.USAGE): Boolean {
        checkRequirement()
        val consentKey = if (consentType == ConsentType.USAGE) KEY_CONSENT_USAGE else KEY_CONSENT_CRASH
        // An unset consent reads as not agreed.
        return FlowContextRegistry.userStoreManager.getData(consentKey) ?: false
    }

    /**
     * Update the consent status in user's secure storage.
     */
    suspend fun updateConsentStatus(consentType: ConsentType, agreed: Boolean) = withContext(Dispatchers.IO) {
        // Any type other than USAGE is stored under the crash key.
        when (consentType) {
            ConsentType.USAGE -> FlowContextRegistry.userStoreManager.saveData(
                KEY_CONSENT_USAGE,
                agreed
            )

            else -> FlowContextRegistry.userStoreManager.saveData(
                KEY_CONSENT_CRASH,
                agreed
            )
        }
    }

    /**
     * Get the multiple user mode from app-side secure storage.
     */
    suspend fun getRuntimeMultipleUserMode() = withContext(Dispatchers.IO) {
        // An unset mode reads as false.
        FlowContextRegistry.appStoreManager.getMultipleUserMode() ?: false
    }

    /**
     * Get oauth token.
     */
    fun getOAuthToken(): OAuth2Token? {
        // Reads use the default rule, which only consults the reserved keys, so this host key can
        // be read here.
        return getData(appConfig.host)
    }

    /**
     * Save data into secure storage
     * Reports the result to [listener] if one is given, otherwise errors are thrown.
     */
    @JvmOverloads
    suspend fun <T> saveData(key: String, value: T, listener: ServiceListener<Any>? = null) {
        // The requirement checks are inside the try, so their failures also reach the listener
        // instead of being thrown.
        try {
            checkRequirement()
            // false selects the write rule, which also refuses the host of the service URL.
            check(!isFlowUsedKey(key, false)) {
                "Protected data cannot be overwrite."
            }
            FlowContextRegistry.userStoreManager.saveData(key, value)
            listener?.onServiceDone(ServiceResult.SUCCESS(null))
        } catch (e: Exception) {
            if (listener != null) {
                listener.onServiceDone(
                    ServiceResult.FAILURE(
                        message = e.message ?: "Unknown error saving data into secure store."
                    )
                )
            } else {
                // Without a listener the original exception propagates, including
                // IllegalStateException from the checks.
                throw e
            }
        }
    }

    /**
     * Get data from secure storage
     * This API doesn't allow to read any protected information defined in this class.
     */
    fun <T> getData(key: String): T {
        checkRequirement()
        // Reads block only the reserved keys. The service URL host is not checked here.
        check(!isFlowUsedKey(key)) {
            "Protected data is not readable."
        }
        return FlowContextRegistry.userStoreManager.getData(key)
    }

    /**
     * Get user's configuration by id.
     */
    suspend fun getUserInfoById(userId: String): DeviceUser? {
        return FlowContextRegistry.deviceUserManager.findUserById(userId)
    }

    /**
     * Remove data.
     */
    suspend fun removeData(key: String) = withContext(Dispatchers.IO) {
        checkRequirement()
        // Uses the same write rule as saveData, so reserved keys and the service URL host cannot
        // be cleared.
        check(!isFlowUsedKey(key, false)) {
            "System property cannot be removed."
        }
        FlowContextRegistry.userStoreManager.clearData(key)
    }

    /**
     * Check if user store has been opened or not.
     */
    fun isUserStoreOpen(): Boolean {
        return try { FlowContextRegistry.userStoreManager.isStoreOpen } catch (e: Exception) { false } // catch error explicitly and return the status.
    }

    companion object {

        const val KEY_USER = "basic.user.name"

        const val KEY_PASSWORD = "basic.password"

        /**
         * A key for usage consent status
         */
        const val KEY_CONSENT_USAGE = "key.consent.usage"

        /**
         * A key for crash consent status
         */
        const val KEY_CONSENT_CRASH = "key.consent.crash"

        /**
         * A key for offline encryption key
         */
        const val KEY_OFFLINE_INIT_KEY = "key.offline.init.key"

        /**
         * A flag key to indicate the user forces to change with new policy
         */
        const val KEY_FORCE_CHANGE_WITH_NEW_POLICY = "key.force.change.passcode.with.new.policy"

        /**
         * keys for flow context.
         */
        internal val keys = listOf(
            KEY_USER, KEY_PASSWORD, KEY_CONSENT_USAGE, KEY_CONSENT_CRASH, KEY_OFFLINE_INIT_KEY,
            KEY_FORCE_CHANGE_WITH_NEW_POLICY
        )

        /**
         * Get singleton instance of this class.
         */
        @JvmStatic
        fun getInstance(): UserSecureStoreDelegate {
            // Returns the instance held by the registry rather than creating a new one.
            return FlowContextRegistry.userSecureStoreDelegate
        }

    }

}
