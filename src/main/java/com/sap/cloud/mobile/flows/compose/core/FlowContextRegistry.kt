package com.sap.cloud.mobile.flows.compose.core

import android.annotation.SuppressLint
import android.content.Context
import com.sap.cloud.mobile.flows.compose.db.ApplicationStoreManager
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.ext.OAuthOption
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.foundation.ext.AppExtensionService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.DeviceUserManager
import com.sap.cloud.mobile.foundation.user.UserStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * A repository that holds the active flow context
 * and gateway to user and application stores.
 */
internal object FlowContextRegistry {
    private val logger = LoggerFactory.getLogger(FlowContextRegistry::class.java)

    internal var initialized: Boolean = false

    internal lateinit var deviceUserManager: DeviceUserManager

    internal lateinit var appStoreManager: ApplicationStoreManager

    private val mutex = Mutex()

    private var userSecureStoreBackup: UserStoreManager? = null

    @Volatile
    internal lateinit var userStoreManager: UserStoreManager

    internal val userSecureStoreDelegate = UserSecureStoreDelegate()

    /**
     * Flow context model object.
     */
    @JvmStatic
    @set:JvmSynthetic
    @SuppressWarnings("LateinitUsage")
    var flowContext = FlowContext()
        /**
         * The lock is released right after the assignment, so only overlapping updates are
         * dropped.
         */
        internal set(value) {
            // An update arriving while another one holds the lock is dropped.
            if (!mutex.tryLock()) {
                return
            }
                field = value
            mutex.unlock()
        }

    /**
     * Update the OAuth authentication option.
     *
     * @param option The OAuth authentication option
     */
    fun updateAuthenticationOption(option: OAuthOption) {
        val flowOptions = flowContext.flowOptions
        flowContext = flowContext.copy(
            flowOptions = flowOptions.copy(oAuthOption = option).also {
                it.designerStyles = flowOptions.designerStyles
            }
        )
    }

    /**
     * @hide
     * Initialize the device user store, the application store and the user store manager.
     */
    @SuppressLint("CheckResult")
    @SuppressWarnings("LateinitUsage")
    internal fun initialize(context: Context) {
        // A second call does nothing until reset() clears the flag.
        if (initialized) {
            return
        }

        // The application context is used so the stores do not hold on to an Activity.
        DeviceUserManager(context.applicationContext).also {
            it.openStore()
            deviceUserManager = it
        }

        ApplicationStoreManager(context.applicationContext).also {
            it.openStore()
            appStoreManager = it
        }

        userStoreManager = UserStoreManager(context.applicationContext)
        // Drops any backup left from before the last reset, so a restore cannot bring back an old
        // manager.
        userSecureStoreBackup = null
        initialized = true
    }

    /**
     * Re-initialize all user stores except the current user store.
     */
    private suspend fun resetNonCurrentUserStores() {
        suspend fun reset(users: List<DeviceUser>) = users.forEach {
            userStoreManager.initStore(it, true)
        }

        // Stops on an empty or short page. With 45 users, pages 0, 1 and 2 return 20, 20 and 5.
        // With 40 users, a third call returns an empty list.
        val pageSize = 20
        var page = 0
        var users = deviceUserManager.getAllUsers(pageSize, page)
        while (users.isNotEmpty()) {
            reset(users)
            if (users.size < pageSize) {
                break
            }
            users = deviceUserManager.getAllUsers(pageSize, ++page)
        }
    }

    /**
     * Mark the registry as not initialized and, when [delete] is true, reset the application store,
     * the user stores and the device user store.
     * This method is a suspend method that runs on [Dispatchers.IO].
     */
    internal suspend fun reset(delete: Boolean = false) = withContext(Dispatchers.IO) {
        // Without delete, only the flag is cleared and all stores are left untouched.
        if (!delete) {
            initialized = false
            return@withContext
        }

        // The isInitialized checks avoid UninitializedPropertyAccessException when initialize()
        // never ran.
        if (::appStoreManager.isInitialized) {
            appStoreManager.reset()
        }
        if (!::deviceUserManager.isInitialized) {
            initialized = false
            return@withContext
        }

        // User stores are reset first because their list comes from the device user store reset
        // next.
        resetNonCurrentUserStores()
        deviceUserManager.reset()

        // Cleared last so initialize() can run again.
        initialized = false
    }

    /**
     * Reset the flow context to reset saved states, except for maintaining the flow options.
     */
    internal fun resetFlowContext() {
        // flowOptions is kept by copy().
        flowContext = flowContext.copy(
            flowType = FlowType.Onboarding,
            currentUser = null,
            flow = null
        )
        // getService returns null when the service is not registered.
        val extensionService: AppExtensionService? = SDKInitializer.getService(AppExtensionService::class)
        extensionService?.resumeService()
    }

    /**
     * @hide
     * Back up the existing user store manager and replace it with a new UserStoreManager
     * initialized for the given user.
     * [restoreUserStoreManager] puts the backed up user store manager back in place.
     */
    @SuppressLint("CheckResult")
    @SuppressWarnings("LateinitUsage")
    @JvmSynthetic
    internal suspend fun backupUserStoreManager(context: Context, user: DeviceUser) {
        // Throws IllegalStateException before initialize().
        check(initialized) { "FlowContextRegistry not initialized." }
        logger.debug("backup user store manager...")
        // Only one backup is kept, so a second backup overwrites the first.
        userSecureStoreBackup = userStoreManager
        userStoreManager = UserStoreManager(context).also {
            it.initStore(user, false)
        }
    }

    /**
     * @hide
     * Restore the user store manager before the most recent backup.
     */
    @SuppressWarnings("LateinitUsage")
    @JvmSynthetic
    internal fun restoreUserStoreManager() {
        logger.debug("restore store manager...")
        // The backup is kept after a restore, so repeated restores put back the same manager.
        userSecureStoreBackup?.let {
            userStoreManager = it
        } ?: logger.debug("no backup to restore")
    }
}
