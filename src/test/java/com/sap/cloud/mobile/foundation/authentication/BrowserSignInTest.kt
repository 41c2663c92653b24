/*
 * Tests browser sign-in with the authorization-code grant against a local sign-in server. A
 * background thread makes the blocking call, either through OAuth2Interceptor or straight through
 * processor.authenticate(). The processor starts OAuth2AuthorizationActivity, found in the
 * foreground activity's started intents. The test then plays the browser: it reads the view
 * intent, gets the redirect from the server and gives it to OAuth2RedirectActivity. What that
 * activity starts goes back to the authorization activity as a new intent. Cancelling and an error
 * redirect are covered too.
 */
package com.sap.cloud.mobile.foundation.authentication

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.model.OAuthClient
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import signin.SignInServer
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** Sign-in in the browser: the interceptor asks the processor, which goes through the two activities. */
@RunWith(RobolectricTestRunner::class)
class BrowserSignInTest {
    /**
     * The client is registered with the same redirect URL the configuration uses.
     */
    private val server = SignInServer().apply { registerClient("client-1", "myapp://oauth2redirect") }
    private val config = OAuthConfig(server.authorizationEndpointUrl, server.tokenEndpointUrl,
        clients = listOf(OAuthClient.Builder().clientID("client-1").redirectURL("myapp://oauth2redirect").grantType("authorization_code").build()))
    /**
     * One processor per test instance, built from the first and only client of the configuration.
     */
    private val processor = OAuth2BrowserProcessor(config, config.clients[0], OkHttpClient(), "myapp", OAuth2WebOption.BROWSER)
    private val background = Executors.newSingleThreadExecutor()
    /**
     * Set up in init so there is a resumed activity for the processor to start the authorization
     * activity from.
     */
    private val foreground: Activity

    init {
        SDKInitializer.start(RuntimeEnvironment.getApplication())
        // each test has a new application; the handler registered itself with the first one only
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppLifecycleCallbackHandler.getInstance())
        // Created after the lifecycle handler is registered, so the handler sees this activity
        // come up.
        foreground = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        // shutdownNow interrupts a sign-in still waiting on the activities.
        background.shutdownNow()
        server.close()
    }

    /** Waits for the processor to start OAuth2AuthorizationActivity and brings that activity up. */
    private fun authorizationActivity(): ActivityController<OAuth2AuthorizationActivity> {
        var started: Intent? = null
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds; if nothing was started, the !!
        // below throws.
        repeat(500) { if (started == null) started = shadowOf(foreground).nextStartedActivity ?: run { Thread.sleep(10); null } }
        // Taken only through create, start and resume; its later pause and new intents are driven
        // by each test.
        return Robolectric.buildActivity(OAuth2AuthorizationActivity::class.java, started!!).create().start().resume()
    }

    /**
     * A 10 second limit, so a sign-in that hangs fails with a TimeoutException.
     */
    private fun <T> Future<T>.result(): T = get(10, TimeUnit.SECONDS)

    @Test
    fun signInTokenIsStoredAndSentWithTheRequest() {
        // The token store is read after the call to check what was kept.
        val store = OAuth2TokenInMemoryStore()
        val client = OkHttpClient.Builder().addInterceptor(OAuth2Interceptor(processor, store)).build()
        val call = background.submit<Int> { client.newCall(Request.Builder().url(server.resourceUrl).build()).execute().use { it.code } }

        val auth = authorizationActivity()
        // The authorization activity opens the browser with a view intent whose data is the
        // authorization URL.
        val browser = shadowOf(auth.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The server gives the redirect URL that the browser would follow once the user agrees.
        val redirect = Uri.parse(server.authorizationRedirect(browser.dataString))
        // Only created: onCreate receives the redirect and starts the intent that goes back to the
        // authorization activity.
        val redirectActivity = Robolectric.buildActivity(OAuth2RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).create().get()
        // newIntent delivers that intent through onNewIntent, as when the app comes back from the
        // browser.
        auth.newIntent(shadowOf(redirectActivity).nextStartedActivity)

        assertEquals(200, call.result())
        // The token kept for the resource URL must be one the server issued.
        assertTrue(server.isValidAccessToken(store.getToken(server.resourceUrl)!!.accessToken))
    }

    @Test
    fun cancelledSignInGivesNoToken() {
        val token = background.submit<OAuth2Token?> { processor.authenticate() }
        val auth = authorizationActivity()
        // Pausing and resuming with no response intent stands for a return from the browser
        // without a redirect; the sign-in then gives null and the activity finishes.
        auth.pause().resume()
        assertNull(token.result())
        assertTrue(auth.get().isFinishing)
    }

    @Test
    fun errorRedirectFailsTheSignIn() {
        val token = background.submit<OAuth2Token?> { processor.authenticate() }
        val auth = authorizationActivity()
        // The response intent is built directly, here carrying an access_denied error.
        auth.newIntent(OAuth2AuthorizationActivity.createResponseIntent(auth.get(), Uri.parse("myapp://oauth2redirect?error=access_denied")))
        // Future.get wraps the failure in an ExecutionException, so the error text is on its
        // cause.
        val failure = runCatching { token.result() }.exceptionOrNull()
        assertTrue(failure!!.cause!!.message!!.contains("access_denied"))
    }
}
