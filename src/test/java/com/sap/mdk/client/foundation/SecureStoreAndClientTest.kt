/*
 * Tests how the secure store handler and the HTTP client configurator behave with and without an
 * open user store. Without one, settings persist across handler lookups and the offline key reads
 * as MDK once IsEncryptedDatabase is false. In that state removeStore keeps the firebase token and
 * CPms settings are dropped. With a user store initialised and opened through FlowContextRegistry,
 * the offline key and CPms settings are kept there. The last test sends a request through a
 * configured client to a local server and checks the app, device, version and authorization
 * headers.
 */
package com.sap.mdk.client.foundation

import android.os.Looper
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SecureStoreAndClientTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun settingsStayInTheSecureStore() {
        val handler = getSecureStoreHandlerInstance(context)!!
        handler.putString("LastSyncTime", "12:00")
        // The main looper runs any work that putString posted before the value is read back
        // through a second handler lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12:00", getSecureStoreHandlerInstance(context)!!.getString("LastSyncTime"))
        handler.remove("LastSyncTime")
        assertNull(handler.getString("LastSyncTime"))
    }

    @Test
    fun offlineKeyAndCpmsSettingsFollowTheirRules() = runBlocking {
        val handler = getSecureStoreHandlerInstance(context)!!
        handler.secureSettingStore.put("IsEncryptedDatabase", false)
        assertEquals("MDK", handler.getString("OFFLINE_STORE_ENCRYPTION_KEY"))
        handler.putStringAsync("firebase_token", "t1")
        // After removeStore, the firebase_token written just before is still readable while
        // IsEncryptedDatabase is gone.
        handler.removeStore()
        assertEquals("t1", handler.getString("firebase_token"))
        assertNull(handler.getString("IsEncryptedDatabase"))
        // without an open user store the CPms settings are not kept
        getOkHttpClientHandlerInstance(context).settings = JSONObject().put("ApplicationID", "app.id")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(getOkHttpClientHandlerInstance(context).settings)
    }

    @Test
    fun offlineKeyAndCpmsSettingsGoToTheOpenUserStore() = runBlocking {
        // The registry is reset and rebuilt so state from other tests does not carry over; the
        // user store is initialised and opened before the handler is fetched.
        FlowContextRegistry.reset()
        FlowContextRegistry.initialize(context)
        FlowContextRegistry.flowContext = FlowContext(appConfig = AppConfig.Builder().applicationId("app1").host("mobile.example").build())
        FlowContextRegistry.userStoreManager.initStore(DeviceUser("u1", "Ann"), true)
        FlowContextRegistry.userStoreManager.openStore()
        val handler = getSecureStoreHandlerInstance(context)!!
        handler.secureSettingStore.put("IsEncryptedDatabase", true)
        handler.putStringAsync("OFFLINE_STORE_ENCRYPTION_KEY", "k-123")
        assertEquals("k-123", handler.getString("OFFLINE_STORE_ENCRYPTION_KEY"))
        // the key from the SDK exists only for a shared device
        assertThrows(RuntimeException::class.java) { handler.getOfflineEncryptionKeyFromSDK() }
        getOkHttpClientHandlerInstance(context).settings = JSONObject().put("ApplicationID", "app1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("app1", getOkHttpClientHandlerInstance(context).settings!!.getString("ApplicationID"))
        handler.remove("OFFLINE_STORE_ENCRYPTION_KEY")
        shadowOf(Looper.getMainLooper()).idle()
        // After removal the key is gone from the user store itself as well, read through the
        // delegate under the handler's ODATA_ENCRYPTION_KEY name.
        assertNull(UserSecureStoreDelegate.getInstance().getData<String?>(SecureStoreHandler.ODATA_ENCRYPTION_KEY))
        // The store is closed at the end so it does not stay open for other tests.
        FlowContextRegistry.userStoreManager.closeStore()
    }

    @Test
    fun clientCarriesAppHeadersVersionAndToken() {
        val seen = mutableMapOf<String, String?>()
        // The handler records the four headers of interest and answers 200 with no body, which is
        // what -1 means to sendResponseHeaders.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                listOf("X-SMP-APPID", "X-SMP-DEVICEID", "X-SMP-SDK-VERSION", "Authorization").forEach { seen[it] = ex.requestHeaders.getFirst(it) }
                ex.sendResponseHeaders(200, -1); ex.close()
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            // Every endpoint points at the local server, and CpmsURL is its root.
            val settings = mapOf("AuthorizationEndpointURL" to "$url/oauth2/authorize", "TokenEndpointURL" to "$url/oauth2/token",
                "ClientID" to "client-1", "RedirectURL" to "$url/done", "CpmsURL" to url, "ApplicationID" to "app.id")
            val token = OAuth2Token.createOAuth2TokenFromJsonString(
                """{"access_token":"abc","refresh_token":"r","token_type":"Bearer","expires_in":3600}""")
            val client = OkHttpClientConfigurator(context).createOkHttpClientWithAppHeader("dev1", token, settings, false)
            client.newCall(Request.Builder().url("$url/mobileservices/origin/hcpms/x").build()).execute().close()
            assertEquals("app.id", seen["X-SMP-APPID"])
            assertEquals("dev1", seen["X-SMP-DEVICEID"])
            // The SDK version header is a fixed prefix joined to the client version by a hyphen.
            assertEquals("SAPCPMDKFORAND-24.8.3", seen["X-SMP-SDK-VERSION"])
            // Authorization carries the token type followed by the access token.
            assertEquals("Bearer abc", seen["Authorization"])
            assertThrows(IllegalArgumentException::class.java) {
                // Settings without ClientID are refused with IllegalArgumentException.
                OkHttpClientConfigurator(context).getOAuthConfiguration(settings - "ClientID")
            }
        } finally {
            server.stop(0)
        }
    }
}
