/*
 * Runs ClientPolicyService against a local MobileServicesServer that holds a passcode policy for
 * the user target only. The service is constructed with no arguments, and the test sets the shared
 * SettingsProvider and ClientProvider with the server URL and an OkHttpClient before calling it. A
 * USER request must succeed and carry each parsed field. A DEVICE request, for which the server
 * has no policy, must come back as FAILURE.
 */
package com.sap.cloud.mobile.foundation.settings

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.settings.policies.SettingsTarget
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientPolicyServiceTest {
    private val server = MobileServicesServer()

    @After
    fun stop() = server.close()

    @Test
    fun passcodePolicyIsRetrievedFromTheBackEnd() = runBlocking {
        server.setPolicies("user", """{"passwordPolicy":{"passwordPolicyEnabled":true,"passwordPolicyMinLength":10,
            "passwordPolicyDigitRequired":true,"passwordPolicyRetryLimit":3}}""")
        SettingsProvider.set(SettingsParameters(server.url(), "app1", "dev1"))
        ClientProvider.set(OkHttpClient())

        val result = ClientPolicyService().retrieveClientPolicies(SettingsTarget.USER)
        // Any result other than SUCCESS fails the test with the result's own text, so the failure
        // shows why retrieval went wrong.
        val policy = (result as? ServiceResult.SUCCESS ?: throw AssertionError(result.toString())).data!!.passcodePolicy!!
        assertTrue(policy.enabled && policy.digitRequired)
        assertEquals(10, policy.minLength)
        assertEquals(3, policy.retryLimit)

        // Only user-level policies were set on the server above.
        assertTrue(ClientPolicyService().retrieveClientPolicies(SettingsTarget.DEVICE) is ServiceResult.FAILURE)
    }
}
