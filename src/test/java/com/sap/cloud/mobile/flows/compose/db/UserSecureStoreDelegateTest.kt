/*
 * Resets FlowContextRegistry before each test, gives it an app config, then creates and opens a
 * user store, and checks UserSecureStoreDelegate against it: app keys round-trip, reserved keys
 * are refused on save and on read, consent starts false, and a token saved through OAuthTokenStore
 * comes back as the user's token.
 */
package com.sap.cloud.mobile.flows.compose.db

import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.user.DeviceUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserSecureStoreDelegateTest {
    private val delegate get() = UserSecureStoreDelegate.getInstance()

    @Before
    fun openUserStore() = runBlocking {
        // Each test starts from a reset registry, and initStore runs on the same user before
        // openStore.
        FlowContextRegistry.reset()
        FlowContextRegistry.initialize(RuntimeEnvironment.getApplication())
        FlowContextRegistry.flowContext = FlowContext(
            appConfig = AppConfig.Builder().applicationId("app1").host("mobile.example").build()
        )
        FlowContextRegistry.userStoreManager.initStore(DeviceUser("u1", "Ann"), true)
        FlowContextRegistry.userStoreManager.openStore()
    }

    @Test
    fun appDataIsKeptButReservedKeysAreRefused() = runBlocking {
        delegate.saveData("app.key", "value")
        assertEquals("value", delegate.getData<String>("app.key"))
        delegate.removeData("app.key")

        var result: ServiceResult<Any>? = null
        // A reserved key is refused through the callback with a FAILURE result rather than by an
        // exception.
        delegate.saveData(UserSecureStoreDelegate.KEY_CONSENT_USAGE, true) { result = it }
        assertTrue(result is ServiceResult.FAILURE)
        try {
            delegate.getData<String>(UserSecureStoreDelegate.KEY_PASSWORD)
            // This AssertionError is not an IllegalStateException, so the catch below does not
            // swallow it and the test fails when the read succeeds.
            throw AssertionError("a reserved key was readable")
        } catch (expected: IllegalStateException) {
        }

        assertFalse(delegate.getConsentStatus(ConsentType.USAGE))
        delegate.updateConsentStatus(ConsentType.USAGE, true)
        assertTrue(delegate.getConsentStatus(ConsentType.USAGE))
    }

    @Test
    fun oauthTokenStoredByHostIsTheUsersToken() {
        val token = OAuth2Token("access", "refresh", "Bearer", 3600)
        OAuthTokenStore().storeToken(token, "https://mobile.example/odata/applications/v4/app1")
        assertEquals("access", delegate.getOAuthToken()!!.accessToken)
        // Looked up by the server root instead of the full URL it was stored under, and still
        // found.
        assertEquals("access", OAuthTokenStore().getToken("https://mobile.example/")!!.accessToken)
    }
}
