package com.sap.cloud.mobile.foundation.user

import com.sap.cloud.mobile.foundation.mobileservices.MobileService

/**
 * Knows the user of the current session: the flows set it when a user signs in or is restored and
 * clear it when a sign-in starts.
 */
class UserSessionService : MobileService() {
    @Volatile
    var currentUser: DeviceUser? = null
        private set

    fun setCurrentUser(user: DeviceUser?) {
        currentUser = user
    }
}
