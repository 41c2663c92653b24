/*
 * Opens an ApplicationStoreManager on the application context, a fresh one per test instance, and
 * round-trips user records, passcode data, the app config and the multiple-user mode through it.
 */
package com.sap.cloud.mobile.flows.compose.db

import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.DeviceUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ApplicationStoreManagerTest {
    private val store = ApplicationStoreManager(RuntimeEnvironment.getApplication()).apply { openStore() }
    private val user = DeviceUser("u1", "Ann")

    @Test
    fun appUserKeepsPolicyRetriesAndPasscodeTime() {
        val created = store.createUser(user)
        // Checks only the format: UUID.fromString throws IllegalArgumentException if the usage
        // store name is not a UUID.
        UUID.fromString(created.usageStoreName)
        store.saveUserPasscodePolicy(user, PasscodePolicy(retryLimit = 5))
        store.saveRetryLeft(user, 3)
        store.savePasscodeSetTime(user, 1000L)
        val appUser = store.findUser(user)!!
        assertEquals(5, appUser.policy!!.retryLimit)
        assertEquals(3, appUser.passCodeRetryLeft)
        assertEquals(1000L, appUser.passCodeSetTime)
        // The later saves keep the usage store name given at creation.
        assertEquals(created.usageStoreName, appUser.usageStoreName)
        store.deleteUser(user)
        assertNull(store.findUser(user))
    }

    @Test
    fun appConfigAndMultipleUserModeAreKept() {
        assertNull(store.getMultipleUserMode())
        store.saveMultipleUserMode(true)
        store.saveAppConfig(AppConfig.Builder().applicationId("app1").host("mobile.example").build())
        assertEquals("app1", store.getAppConfig()!!.appID)
        // Saving null clears the app config without touching the saved multiple-user mode.
        store.saveAppConfig(null)
        assertNull(store.getAppConfig())
        assertEquals(true, store.getMultipleUserMode())
    }
}
