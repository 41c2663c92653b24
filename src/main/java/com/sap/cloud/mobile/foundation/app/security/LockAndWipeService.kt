package com.sap.cloud.mobile.foundation.app.security

import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.user.UserService

/**
 * Keeps the registration whose lock and wipe state the back end reports: the flows tell it the
 * current user, and start it while a user is signed in and stop it during sign-in.
 */
class LockAndWipeService : MobileService() {
    @Volatile
    var currentUserId: String? = null
        private set

    fun setCurrentUser(userId: String?) {
        currentUserId = userId
    }

    /**
     * Asks the back end about the registration of the current user: the admin-block, network-policy
     * or wipe exception it answers with, or null when the registration is fine, can't be asked
     * about now, or there is no current user.
     */
    suspend fun checkWipeAndLockStatus(): Exception? {
        if (currentUserId == null) return null
        val result = UserService().retrieveUser()
        return if (result is ServiceResult.FAILURE && result.code in LOCK_AND_WIPE) result.exception else null
    }

    private companion object {
        val LOCK_AND_WIPE = listOf(
            ServiceErrorCode.REG_BLOCKED_BY_ADMIN,
            ServiceErrorCode.REG_BLOCKED_BY_NETWORK_POLICY,
            ServiceErrorCode.REG_WIPED_BY_ADMIN
        )
    }
}
