/*
 * Tests the push bridge against an in-process HTTP server that records every request it receives,
 * in order, as "METHOD path body". The first test hands a token to the service through onNewToken
 * and expects registerForPushNotification to send it in a PUT, then expects
 * unregisterForPushNotification to send a DELETE to the same device path. The second test clears
 * the secure-store entry under PushNotificationService.PREFERENCES_KEY and expects a rejection
 * with no request at all. The last two tests check that incoming messages reach the listener given
 * to updateEventCallback, and that showNotifications posts a notification on its channel with a
 * loadable small icon.
 */
package com.sap.mdk.client.foundation.push

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.mdk.client.foundation.IPromiseCallback
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushNotificationBridgeTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One entry per request, in arrival order; the first test relies on registration landing at
     * index 0 and unregistration at index 1.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 makes the OS pick a free loopback port, and backlog 0 takes the system default; the
     * server starts as soon as the test instance is built, so each test gets its own server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            requests += "${ex.requestMethod} ${ex.requestURI.path} ${ex.requestBody.readBytes().decodeToString()}"
            // A length of -1 tells the JDK server that the 200 response has no body; close then
            // ends the exchange.
            ex.sendResponseHeaders(200, -1); ex.close()
        }
        start()
    }
    /**
     * Built from the port actually bound, so the bridge is pointed at this test's server.
     */
    private val baseUrl = "http://127.0.0.1:${server.address.port}"
    private val bridge = getPushNotificationBridgeInstance()

    /**
     * Stops at once, without waiting for open exchanges, so servers don't pile up across test
     * instances.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * Records whichever outcome arrives first and releases the latch; a rejection is folded into
     * the string "rejected: <message>" so one equality check covers both outcomes.
     */
    private class Promise : IPromiseCallback {
        val done = CountDownLatch(1)
        var result: Any? = "unset"
        override fun onResolve(result: Any?) { this.result = result; done.countDown() }
        override fun onRejected(code: String?, message: String?, error: Exception?) { result = "rejected: $message"; done.countDown() }
        fun await(): Any? {
            // Runs callbacks posted to the paused Robolectric main looper first, then waits up to
            // 10 s for any that come from other threads; the assertion fails the test on timeout.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(done.await(10, TimeUnit.SECONDS))
            return result
        }
    }

    @Test
    fun newTokenIsRegisteredWithTheBackEndAndUnregistered() {
        // Registration is expected to reach the local server, so a plain client is installed in
        // ClientProvider first.
        ClientProvider.set(OkHttpClient())
        // Calls onNewToken on a real service instance, as the messaging library would;
        // registration is then expected to resolve with that same token.
        Robolectric.buildService(PushNotificationService::class.java).create().get().onNewToken("fcm-token-1")
        val register = Promise()
        bridge.registerForPushNotification(context, "app.id", baseUrl, "dev1", "phone", register)
        assertEquals("fcm-token-1", register.await())
        // The path is /mobileservices/push/applications/<app id>/devices/<device id>, e.g. app.id
        // and dev1 here; the trailing space separates it from the body.
        assertTrue(requests[0].startsWith("PUT /mobileservices/push/applications/app.id/devices/dev1 "))
        // The JSON body is checked by substrings only, so field order and any extra fields don't
        // matter.
        assertTrue(requests[0].contains("\"pushToken\":\"fcm-token-1\"") && requests[0].contains("\"formFactor\":\"phone\""))

        val unregister = Promise()
        bridge.unregisterForPushNotification(context, "app.id", baseUrl, "dev1", "phone", unregister)
        // Unregistration resolves with null.
        assertEquals(null, unregister.await())
        assertTrue(requests[1].startsWith("DELETE /mobileservices/push/applications/app.id/devices/dev1"))
    }

    @Test
    fun withoutAStoredTokenRegistrationIsRejected() {
        // The !! fails the test outright if no secure-store handler is returned.
        getSecureStoreHandlerInstance(context)!!.remove(PushNotificationService.PREFERENCES_KEY)
        val promise = Promise()
        bridge.registerForPushNotification(context, "app.id", baseUrl, "dev1", "phone", promise)
        assertEquals("rejected: invalid token", promise.await())
        // No request at all shows the rejection happens before any HTTP call.
        assertTrue(requests.isEmpty())
    }

    @Test
    fun messagesReachTheScriptListenerAndNotificationsAreShown() {
        val received = mutableListOf<Any?>()
        bridge.updateEventCallback(object : IEventCallback { override fun onMessage(message: Any?) { received += message } })
        // A message whose bundle holds only a "from" entry.
        val message = RemoteMessage(Bundle().apply { putString("from", "sender") })
        Robolectric.buildService(PushNotificationService::class.java).create().get().onMessageReceived(message)
        // assertSame and single() require exactly one delivery of the very object passed in.
        assertSame(message, received.single())

        // The channel "MDK_Notification" is checked after this call, so initialize runs before
        // showNotifications.
        bridge.initialize(context)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // Arguments after context: title, text, the icon name the next test sets, another null, a
        // data map and the activity.
        bridge.showNotifications(context, "Order", "Approved", null, null, mapOf("orderId" to "7"), activity)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("MDK_Notification"))
        // Both notification tests look the posted notification up under id 6578.
        val posted = shadowOf(manager).getNotification(6578)
        // "android.text" is the key of the notification's body text, which should be the second
        // string passed.
        assertEquals("Approved", posted.extras.getCharSequence("android.text").toString())
        // Android refuses a notification without a small icon; by default it is the app's launcher icon
        assertNotNull("no small icon", posted.smallIcon?.loadDrawable(context))
    }

    @Test
    fun notificationWithAnIconTheAppLacksShowsTheLauncherIcon() {
        bridge.initialize(context)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // An icon name that resolves to nothing should fall back to an icon that still loads.
        bridge.showNotifications(context, "Order", "Approved", "no_such_icon", null, null, activity)
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)!!).getNotification(6578)
        assertNotNull("no small icon", posted.smallIcon?.loadDrawable(context))
    }
}
