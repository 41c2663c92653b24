/*
 * Wraps one encrypted key-value store. Each accessor opens the store first, so callers need no
 * separate open step, and every store access runs under this object's lock. Each user record is a
 * JSON string stored under "user." plus the device user id. update reads, changes and writes a
 * record in one locked step, and creates the record if the user has none.
 */
package com.sap.cloud.mobile.flows.compose.db

import android.content.Context
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.DeviceUser
import org.json.JSONObject
import java.util.UUID

/**
 * The app-level store of the flows: the app configuration, the multiple-user mode and, per device
 * user, an [ApplicationUser] record. Encrypted, opened without passcode.
 */
internal class ApplicationStoreManager(private val context: Context) {
    private val store = SecureKeyValueStore(context, STORE_NAME)

    init {
        // Runs before any openStore call, which asks EncryptionUtil for the store's key.
        EncryptionUtil.initialize(context)
    }

    @Synchronized
    fun openStore() {
        // Opening only when the store is closed makes repeated calls harmless, which is why each
        // accessor calls this first.
        if (!store.isOpen) store.open(EncryptionUtil.getEncryptionKey(STORE_NAME))
    }

    /** Deletes everything the store holds. */
    @Synchronized
    fun reset() {
        store.deleteStore(context)
        EncryptionUtil.delete(STORE_NAME)
    }

    @Synchronized
    fun getAppConfig(): AppConfig? {
        openStore()
        return store.getString(KEY_APP_CONFIG)?.let { AppConfig.createAppConfigFromJsonString(it) }
    }

    /** Saves [appConfig]; null removes the saved one. */
    @Synchronized
    fun saveAppConfig(appConfig: AppConfig?) {
        openStore()
        store.put(KEY_APP_CONFIG, appConfig?.toString())
    }

    @Synchronized
    fun getMultipleUserMode(): Boolean? {
        openStore()
        return store.getBoolean(KEY_MULTIPLE_USER_MODE)
    }

    @Synchronized
    fun saveMultipleUserMode(multipleUserMode: Boolean) {
        openStore()
        store.put(KEY_MULTIPLE_USER_MODE, multipleUserMode)
    }

    @Synchronized
    fun findUser(user: DeviceUser): ApplicationUser? {
        openStore()
        // The key is the prefix plus the id, e.g. "user.42"; the result is null when the user has
        // no record.
        return store.getString(USER_PREFIX + user.id)?.let { fromJson(it) }
    }

    /** Adds the record of [user], with a new usage store name. */
    @Synchronized
    fun createUser(user: DeviceUser): ApplicationUser =
        ApplicationUser(user.id, UUID.randomUUID().toString(), passCodeSetTime = user.passCodeSetTime).also { save(it) }

    @Synchronized
    fun deleteUser(user: DeviceUser) {
        openStore()
        // Removes only this app-level record; the usage store named in the record is not touched
        // here.
        store.remove(USER_PREFIX + user.id)
    }

    /**
     * Null when the user has no record or the record holds no policy.
     */
    fun getUserPasscodePolicy(user: DeviceUser): PasscodePolicy? = findUser(user)?.policy

    /**
     * This and the two setters below create the record first if the user has none, then change one
     * field.
     */
    fun saveUserPasscodePolicy(user: DeviceUser, policy: PasscodePolicy) = update(user) { it.copy(policy = policy) }

    fun savePasscodeSetTime(user: DeviceUser, time: Long) = update(user) { it.copy(passCodeSetTime = time) }

    fun saveRetryLeft(user: DeviceUser, retryLeft: Int) = update(user) { it.copy(passCodeRetryLeft = retryLeft) }

    @Synchronized
    private fun update(user: DeviceUser, change: (ApplicationUser) -> ApplicationUser) {
        // Kotlin's @Synchronized uses a reentrant monitor shared by findUser and createUser, so no
        // other call can change the record between the read and the write. For a new user,
        // createUser saves once and the changed copy is then saved over it.
        save(change(findUser(user) ?: createUser(user)))
    }

    private fun save(user: ApplicationUser) {
        openStore()
        // org.json drops a key that is put with a null value, so a user without a policy is stored
        // with no "policy" entry.
        store.put(USER_PREFIX + user.id, JSONObject()
            .put("id", user.id)
            .put("usageStoreName", user.usageStoreName)
            .put("policy", user.policy?.toJson())
            .put("passCodeSetTime", user.passCodeSetTime)
            .put("passCodeRetryLeft", user.passCodeRetryLeft)
            .toString())
    }

    /**
     * Missing fields fall back to the data class defaults: policy null, passCodeSetTime 0 through
     * optLong, and retries -1.
     */
    private fun fromJson(json: String): ApplicationUser = JSONObject(json).let {
        ApplicationUser(
            it.getString("id"),
            it.getString("usageStoreName"),
            it.optJSONObject("policy")?.let { policy -> PasscodePolicy.fromJson(policy) },
            it.optLong("passCodeSetTime"),
            it.optInt("passCodeRetryLeft", -1)
        )
    }

    companion object {
        private const val STORE_NAME = "sdk_flows_app_store"
        private const val KEY_APP_CONFIG = "app_config"
        private const val KEY_MULTIPLE_USER_MODE = "multiple_user_mode"
        /**
         * Each user record's key is this prefix followed by DeviceUser.id.
         */
        private const val USER_PREFIX = "user."
    }
}
