/*
 * Tests RemoteNotificationClient against an in-process JDK HttpServer on a free loopback port. The
 * server records each request as "method path body" in requests, in arrival order. It answers 403
 * when the path contains "/blocked/" and 201 otherwise, with no response body. The await helper
 * turns the client's callback into a blocking call and returns the reported error, or null on
 * success. One test registers and then unregisters and inspects both recorded requests; the other
 * expects a refused registration and a missing device id to come back through onError.
 */
package com.sap.cloud.mobile.foundation.remotenotification

import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteNotificationClientTest {
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, and client() reads it back from server.address, so
     * tests never clash on a fixed port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            requests += "${ex.requestMethod} ${ex.requestURI.path} ${ex.requestBody.readBytes().decodeToString()}"
            // A response length of -1 tells HttpServer that no body follows the status.
            ex.sendResponseHeaders(if (ex.requestURI.path.contains("/blocked/")) 403 else 201, -1)
            ex.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun await(action: (RemoteNotificationClient.CallbackListener) -> Unit): Throwable? {
        val done = CountDownLatch(1)
        // Written on the callback thread; the latch's countDown and await order that write before
        // the read after await.
        var failure: Throwable? = null
        action(object : RemoteNotificationClient.CallbackListener {
            override fun onSuccess() = done.countDown()
            override fun onError(error: Throwable) { failure = error; done.countDown() }
        })
        // The ten-second bound makes a callback that never fires fail the test instead of hanging
        // it.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return failure
    }

    private fun client(appId: String, deviceId: String?) = RemoteNotificationClient(OkHttpClient(),
        SettingsParameters("http://127.0.0.1:${server.address.port}/", appId, deviceId))

    @Test
    fun registersTheTokenWithTheParametersAndUnregisters() {
        val params = RemoteNotificationParameters.Builder().pushGroup("sales")
            .capabilities(arrayOf(RemoteNotificationParameters.Capability("push", "badge", "true"))).build()
        assertNull(await { client("app.id", "dev1").registerDeviceToken("tok", params, it) })
        assertNull(await { client("app.id", "dev1").unregisterDeviceToken(it) })
        val (method, path, body) = requests[0].split(" ", limit = 3)
        assertEquals("PUT /mobileservices/push/applications/app.id/devices/dev1", "$method $path")
        val json = JSONObject(body)
        assertEquals("tok", json.getString("pushToken"))
        assertEquals("Android", json.getString("deviceType"))
        assertEquals("sales", json.getString("pushGroup"))
        assertEquals("badge", json.getJSONArray("capabilities").getJSONObject(0).getString("name"))
        // Unregistering uses the same device path with DELETE; startsWith ignores whatever body
        // text follows the path.
        assertTrue(requests[1].startsWith("DELETE /mobileservices/push/applications/app.id/devices/dev1"))
    }

    @Test
    fun aRefusedOrUnnamedRegistrationReportsAnError() {
        val params = RemoteNotificationParameters.Builder().build()
        // App id "blocked" puts "/blocked/" in the path, so the server answers 403 and the error
        // message must carry that status.
        assertTrue(await { client("blocked", "dev1").registerDeviceToken("tok", params, it) }!!.message!!.contains("403"))
        // A null device id must be reported as IllegalArgumentException through onError; a thrown
        // exception would escape await and fail the test.
        assertTrue(await { client("app.id", null).registerDeviceToken("tok", params, it) } is IllegalArgumentException)
    }
}
