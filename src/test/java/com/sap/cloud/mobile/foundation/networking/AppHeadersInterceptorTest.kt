/*
 * Tests AppHeadersInterceptor without a network. A second interceptor records the request as it
 * leaves and answers 200 itself, optionally with an X-MESSAGE-CODE header. It checks which headers
 * are added, that the caller's headers win, how custom headers replace or append, and which
 * message codes turn into block exceptions carried as the cause of an IOException. A last test
 * runs UserService against the fake server and reads the error code of a blocked registration.
 */
package com.sap.cloud.mobile.foundation.networking

import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.common.BlockedByNetworkPolicy
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.common.WipedByAdminException
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.user.UserService
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.IOException

class AppHeadersInterceptorTest {
    /**
     * The request as the fake answer received it, after AppHeadersInterceptor has changed it.
     */
    private var sent: Request? = null

    /** A client whose last interceptor answers in place of a server, with the given X-MESSAGE-CODE. */
    private fun client(interceptor: AppHeadersInterceptor, messageCode: String? = null) = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor(Interceptor { chain ->
            sent = chain.request()
            // The response is built in place and chain.proceed is never called, so no connection
            // is made.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .apply { messageCode?.let { header("X-MESSAGE-CODE", it) } }
                .body("".toResponseBody()).build()
        }).build()

    /**
     * close releases the empty body.
     */
    private fun call(client: OkHttpClient, request: Request = Request.Builder().url("http://localhost/app").build()) =
        client.newCall(request).execute().close()

    @Test
    fun addsTheAppHeadersWithoutOverridingTheCallers() {
        // The last argument is null, so no SDK version header is expected.
        call(client(AppHeadersInterceptor("app.id", "device-1", "2.0", null)),
            Request.Builder().url("http://localhost/app").header("X-APP-VERSION", "mine").build())
        assertEquals("app.id", sent!!.header("X-SMP-APPID"))
        assertEquals("device-1", sent!!.header("X-SMP-DEVICEID"))
        // The caller's own value is kept, not overwritten.
        assertEquals("mine", sent!!.header("X-APP-VERSION"))
        assertNull(sent!!.header("X-SMP-SDK-VERSION"))
    }

    @Test
    fun customHeadersReplaceOrAppend() {
        val interceptor = AppHeadersInterceptor("app.id")
        // Replacing is the default, so this replaces the app ID.
        interceptor.addHeader("X-SMP-APPID", "other")
        interceptor.addHeader("X-Extra", "a")
        // header() returns one value, so "a,b" shows the appended value is joined into one header
        // with the first.
        interceptor.addHeader("X-Extra", "b", replace = false)
        call(client(interceptor))
        // Exactly one value: the app ID was replaced, not added twice.
        assertEquals(listOf("other"), sent!!.headers("X-SMP-APPID"))
        assertEquals("a,b", sent!!.header("X-Extra"))
    }

    @Test
    fun messageCodesBecomeTheBlockExceptions() {
        // Gives the cause of the IOException, or null when the call goes through.
        fun failure(code: String): Throwable? = try {
            call(client(AppHeadersInterceptor("app.id"), code)); null
        } catch (e: IOException) {
            e.cause
        }
        // The lower-case code still matches, so the codes are compared without regard to case.
        assertTrue(failure("traffic_reg_wiped") is WipedByAdminException)
        assertTrue(failure("TRAFFIC_REG_LOCKED") is BlockedByNetworkPolicy)
        assertTrue(failure("REG_BLOCKED") is BlockedByAdminException)
        // An unknown code must not throw.
        try {
            call(client(AppHeadersInterceptor("app.id"), "SOMETHING_ELSE"))
        } catch (e: IOException) {
            fail("an unknown message code passes through: $e")
        }
    }

    @Test
    fun theUserServiceReportsABlockedRegistrationByItsCode() = runBlocking {
        MobileServicesServer().use { server ->
            server.signIn("u1", "Ann", "ann@example.com")
            server.setMessageCode("REG_BLOCKED")
            // The settings point at the fake server.
            SettingsProvider.set(SettingsParameters(server.url(), "app1", "dev1"))
            ClientProvider.set(OkHttpClient.Builder().addInterceptor(AppHeadersInterceptor("app1")).build())
            val result = UserService().retrieveUser()
            // The whole result is the assertion message, so a failure shows what came back.
            assertEquals(result.toString(), ServiceErrorCode.REG_BLOCKED_BY_ADMIN, (result as ServiceResult.FAILURE).code)
        }
    }
}
