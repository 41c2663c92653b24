package com.sap.cloud.mobile.foundation.app.security

import com.sap.cloud.mobile.foundation.mobileservices.MobileService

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
}
