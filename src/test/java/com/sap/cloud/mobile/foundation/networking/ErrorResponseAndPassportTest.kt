/*
 * Tests ErrorResponseInterceptor and PassportManager. Each call builds a client whose last
 * interceptor answers with the given status, headers and body. An inactive-version header on an
 * error status fires an SDK event with the active versions. A gzipped error body is decoded into
 * the response message. The passport header is hex text that holds the component name, gets a new
 * transaction on each call, and can be replaced and then cleared back to the default.
 */
package com.sap.cloud.mobile.foundation.networking

import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.SDKEvent
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.GzipSink
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErrorResponseAndPassportTest {
    class EventRecorder : MobileService() {
        val events = mutableListOf<SDKEvent>()
        override fun onSDKEvent(event: SDKEvent) { events += event }
    }

    /**
     * A new client per call; ErrorResponseInterceptor sees the fake response before the caller
     * does.
     */
    private fun call(code: Int, vararg headers: Pair<String, String>, body: ByteArray = ByteArray(0)): Response =
        OkHttpClient.Builder().addInterceptor(ErrorResponseInterceptor()).addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("status")
                .apply { headers.forEach { header(it.first, it.second) } }.body(body.toResponseBody()).build()
        }).build().newCall(Request.Builder().url("http://localhost/app").build()).execute()

    @Test
    fun inactiveAppVersionFiresApplicationInactive() {
        val recorder = EventRecorder()
        SDKInitializer.start(RuntimeEnvironment.getApplication(), recorder)
        // Only this call fires an event: error status with the flag set, matched without regard to
        // case.
        call(403, "X-APP-VERSION-INACTIVE" to "TRUE", "X-APP-VERSIONS-ACTIVE" to "3.0").close()
        // A success status fires nothing even with the flag set.
        call(200, "X-APP-VERSION-INACTIVE" to "true").close()
        // An error status with the flag false fires nothing.
        call(500, "X-APP-VERSION-INACTIVE" to "false").close()
        // The event carries the value of the active-versions header.
        assertEquals(listOf<SDKEvent>(SDKEvent.ApplicationInactive("3.0")), recorder.events)
    }

    @Test
    fun gzippedErrorBodyBecomesTheMessage() {
        // Gzips the text into bytes to use as the response body.
        val gz = Buffer().also { sink -> GzipSink(sink).buffer().use { it.writeUtf8("quota exceeded") } }.readByteArray()
        // The decoded body becomes the response message.
        call(429, "Content-Encoding" to "gzip", body = gz).use { assertEquals("quota exceeded", it.message) }
        // Without gzip the status message stays, and the body can still be read.
        call(429, body = "plain".toByteArray()).use {
            assertEquals("status", it.message)
            assertEquals("plain", it.body!!.string())
        }
    }

    /**
     * Turns each pair of hex digits into a byte and reads the bytes as UTF-8 text.
     */
    private fun text(header: String) = header.chunked(2).map { it.toInt(16).toByte() }.toByteArray().decodeToString()

    @Test
    fun passportHeaderCarriesTheComponentAndANewTransaction() {
        // The default passport names the SDK's own component.
        val first = PassportManager.getPassportHeader()
        assertTrue(text(first).contains("SAPCPSDKFORADR-24.8.3"))
        // Two calls in a row differ, since each starts a new transaction.
        assertNotEquals(first, PassportManager.getPassportHeader())
        // A custom passport replaces the default.
        PassportManager.passport = MeteringPassportBuilder().setAction("Sync").setComponentName("MyApp")
            .setComponentType(ComponentType.UNDEFINED).setPrevComponentName("MyApp").build()
        assertTrue(text(PassportManager.getPassportHeader()).contains("MyApp"))
        // clear() goes back to the default passport.
        PassportManager.clear()
        assertTrue(text(PassportManager.getPassportHeader()).contains("SAPCPSDKFORADR-24.8.3"))
    }
}
