/*
 * Calls the foundation bridge functions the way the script host does, against a JDK HttpServer on
 * a free local port. The server records each request's query and answers 201 with text naming the
 * method, URI and body, and echoes X-Test back as X-Echo, so the tests can see exactly what was
 * sent. sendRequest is checked for a full round trip and for three kinds of rejection. The
 * remaining tests cover the language and CSRF interceptors, the OAuth token store, passport
 * headers, and version info.
 */
package com.sap.mdk.client.foundation

import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.networking.CsrfTokenInterceptor
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The foundation bridges as the script host calls them. */
@RunWith(RobolectricTestRunner::class)
class ScriptBridgesTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    /**
     * Written on the server's handler thread and read on the test thread, so it is marked
     * volatile.
     */
    @Volatile private var seenQuery: String? = null
    /**
     * Computed on each use, because the port is known only after startServer binds.
     */
    private val baseUrl get() = "http://127.0.0.1:${server.address.port}"

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            seenQuery = ex.requestURI.query
            // Method, full URI and request body are joined by spaces, for example POST
            // /mobileservices/x hello.
            val body = ("${ex.requestMethod} ${ex.requestURI} " + ex.requestBody.readBytes().decodeToString()).toByteArray()
            ex.responseHeaders.add("Content-Type", "text/plain")
            // X-Echo is empty when the request carried no X-Test header.
            ex.responseHeaders.add("X-Echo", ex.requestHeaders.getFirst("X-Test") ?: "")
            ex.sendResponseHeaders(201, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // A fresh client is installed in ClientProvider before each test; the language test reads
        // it back.
        ClientProvider.set(OkHttpClient())
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Keeps either the resolved value or the rejection message, and either callback opens the
     * latch.
     */
    private class Promise : IPromiseCallback {
        val done = CountDownLatch(1)
        var result: Any? = null
        var message: String? = null
        override fun onResolve(result: Any?) { this.result = result; done.countDown() }
        override fun onRejected(code: String?, message: String?, error: Exception?) { this.message = message; done.countDown() }
    }

    /**
     * The same promise serves as both the success and the failure callback. The test fails if
     * neither is called within 10 seconds.
     */
    private fun send(params: JSONObject): Promise {
        val promise = Promise()
        getCPmsSessionInstance().sendRequest(params, promise, promise)
        assertTrue(promise.done.await(10, TimeUnit.SECONDS))
        return promise
    }

    @Test
    fun sendRequestResolvesWithTheServersResponse() {
        val promise = send(JSONObject().put("url", "$baseUrl/mobileservices/x").put("method", "post")
            .put("header", JSONObject().put("X-Test", "yes").put("Content-Type", "text/plain")).put("body", "hello"))
        val response = promise.result as CPmsResponse
        assertEquals(201, response.statusCode)
        assertEquals("POST /mobileservices/x hello", response.responseString)
        assertEquals("yes", response.headers!!.entries.first { it.key.equals("X-Echo", true) }.value)
    }

    @Test
    fun sendRequestRejectsAMissingUrlAndAnUnreachableServer() {
        // A request without a url is rejected with exactly this message.
        assertEquals("CPmsSession: url for sendRequest is missing", send(JSONObject().put("method", "GET")).message)
        val port = server.address.port
        // Stopping the server frees the port, so the second request finds nothing listening and
        // must be rejected.
        server.stop(0)
        assertNotNull(send(JSONObject().put("url", "http://127.0.0.1:$port/gone")).message)
    }

    @Test
    fun sendRequestRejectsARequestOkHttpCannotBuild() {
        // a GET carries no body: OkHttp refuses to build the request
        assertNotNull(send(JSONObject().put("url", "$baseUrl/x").put("method", "GET").put("body", "hello")).message)
    }

    @Test
    fun languageInterceptorAddsTheParameterForMappedDestinations() {
        context.getSharedPreferences("prefs.db", 0).edit()
            .putString("ODataServiceLanguageParamMap", JSONObject().put("$baseUrl/dest", "sap-language").toString())
            .putString("AppLanguageForUrlParamSAP", "DE").commit()
        val client = addLanguageInterceptor(context, ClientProvider.get())
        // Adding the interceptor again to a client that already has it returns that same client
        // instance.
        assertSame(client, addLanguageInterceptor(context, client))
        // A URL under the mapped destination gets sap-language=DE from the stored preferences; the
        // URL outside it reaches the server with no query at all.
        client.newCall(Request.Builder().url("$baseUrl/dest/Entities").build()).execute().close()
        assertEquals("sap-language=DE", seenQuery)
        client.newCall(Request.Builder().url("$baseUrl/other/Entities").build()).execute().close()
        assertEquals(null, seenQuery)
    }

    @Test
    fun csrfTokenInterceptorIsReplacedNotStacked() {
        // The second call, for a new URL, replaces the first interceptor, so exactly one remains.
        val client = addCsrfTokenInterceptor(baseUrl, addCsrfTokenInterceptor("http://old", OkHttpClient()))
        assertEquals(1, client.interceptors.count { it is CsrfTokenInterceptor })
    }

    @Test
    fun oauthTokenStoreKeepsTheTokenUnderTheUrl() {
        val token = OAuth2Token.createOAuth2TokenFromJsonString(
            """{"access_token":"abc","refresh_token":"r","token_type":"Bearer","expires_in":3600}""")
        val store = OAuthRequestor.createOAuth2TokenStore(token, baseUrl)
        // The token read back under the same URL must print the same as the one stored.
        assertEquals(token.toString(), store.getToken(baseUrl).toString())
    }

    @Test
    fun passportHeaderUsesDefaultsAndRejectsUnknownNames() {
        // An empty name and nulls fall back to defaults: the header is non-empty and the previous
        // component becomes MDK.
        val header = PassportBridge.getHeaderValue("", null, null, null, null, null)
        assertTrue(header.isNotEmpty())
        assertEquals("MDK", PassportBridge.getPrevComponentName())
        // An unknown trace flag gives an empty header, yet the previous component name is still
        // updated to Prev.
        assertEquals("", PassportBridge.getHeaderValue("App", "a", "NO_SUCH_FLAG", null, "Prev", "u"))
        assertEquals("Prev", PassportBridge.getPrevComponentName())
        val defaultLocale = Locale.getDefault()
        // Under a Turkish default locale, case conversion of the letter i differs, so this checks
        // that the lower-case flag name is still recognised.
        Locale.setDefault(Locale.forLanguageTag("tr"))
        try {
            assertTrue(PassportBridge.getHeaderValue("App", "a", "trclvl_low", "tracelib", "Prev", "u").isNotEmpty())
        } finally {
            Locale.setDefault(defaultLocale)
        }
    }

    @Test
    fun versionInfoReadsTheShippedAsset() {
        VersionInfoBridge.setDefinitionVersionInfo(context, "7.1")
        // Root is an array of objects with one key each; they are folded into a map from each key
        // to its string value.
        val root = JSONObject(VersionInfoBridge.getVersionInfo(context)!!).getJSONArray("Root")
        val info = (0 until root.length()).map { root.getJSONObject(it) }.associate { it.keys().next() to it.getString(it.keys().next()) }
        assertEquals("24.8.3", info["MDKClient Version"])
        // The definitions version set at the start of the test appears in the info read back.
        assertEquals("7.1", info["Definitions Version"])
        assertEquals("24.8.3", info["com.sap.cloud.android:odata"])
        assertEquals("24.8.3", VersionInfoBridge.getMDKClientVersion(context))
    }
}
