/*
 * Drives the basic-authentication renewal end to end. Each test signs in a user on the fake
 * server, builds an OkHttp client with BasicAuthenticator and BasicRenewInterceptor, and runs
 * calls on a background pool. The calls block while the test thread finds the
 * BasicAuthenticationActivity that the challenge started, fills it in and submits it. The test
 * then waits for the activity to finish and for each call's future to give its status code. The
 * authenticator is a process-wide singleton, so teardown clears what was typed.
 */
package com.sap.cloud.mobile.flows.compose.network

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.FlowRunner
import com.sap.cloud.mobile.flows.compose.flows.FlowScreen
import com.sap.cloud.mobile.flows.compose.ui.BasicAuthenticationActivity
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationScreenSettings
import kotlinx.coroutines.runBlocking
import mobileservices.MobileServicesServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** A 401 from the back end: the user signs in again on the basic authentication screen and the request goes through. */
@RunWith(RobolectricTestRunner::class)
class BasicRenewInterceptorTest {
    /**
     * Fake back end; signedInClient tells it which user name and password it accepts.
     */
    private val server = MobileServicesServer()
    private val flows = FlowRunner(server)
    /**
     * Two threads, so both calls of the second test can wait on their challenges at the same time
     * while the test thread drives the screens.
     */
    private val background = Executors.newFixedThreadPool(2)

    @After
    fun stop() {
        // shutdownNow interrupts a call still blocked on a screen, so a failed test leaves no
        // thread waiting into the next one.
        background.shutdownNow()
        server.close()
        // the authenticator is process-wide: the next test starts without the credentials entered here
        runBlocking { runCatching { BasicAuthenticator.getInstance().clearCredentials() } }
    }

    @Test
    fun credentialsEnteredAfterA401AreSentAgain() {
        val (config, client) = signedInClient()
        // execute() blocks until the challenge is answered, so it runs off the test thread, which
        // must stay free to bring up and drive the screen.
        val call = background.submit<Int> {
            // The future carries only the status code; use closes the response.
            client.newCall(Request.Builder().url(config.serviceUrl + "odata/applications/v4/app1").build()).execute().use { it.code }
        }

        // The first lambda is the failure message: when the call already ended, its result or
        // exception shows whether the 401 came back without ever opening the screen. The second
        // returns null until an activity has been started.
        val intent = flows.waitFor({ "no activity; call done: ${call.isDone} ${if (call.isDone) runCatching { call.get() } else ""}" }) { shadowOf(flows.app).nextStartedActivity }
        assertEquals(BasicAuthenticationActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its fields can be typed
        // into.
        val screen = Robolectric.buildActivity(BasicAuthenticationActivity::class.java, intent).setup()
        // The caption is read from the same settings the screen uses, so the button is found by
        // its shown text.
        val signIn = BasicAuthenticationScreenSettings().signInButtonCaption(flows.app)
        // a wrong password is refused on the screen, then the right one is sent
        FlowScreen.type(screen.get(), "ann", 0)
        // Only the password is wrong, so the failure comes from the credential check and not from
        // an empty field.
        FlowScreen.type(screen.get(), "wrong", 1)
        FlowScreen.click(screen.get(), signIn)
        val failed = flows.app.getString(com.sap.cloud.mobile.flows.compose.R.string.basic_auth_fail_error)
        // A screen that took the wrong password would finish instead; this wait then fails and
        // lists the texts it did see.
        flows.waitFor({ "no '$failed' in ${FlowScreen.texts(screen.get())}" }) { FlowScreen.texts(screen.get()).firstOrNull { failed in it } }
        // Both fields are typed again before the second attempt.
        FlowScreen.type(screen.get(), "ann", 0)
        FlowScreen.type(screen.get(), "pw-2", 1)
        FlowScreen.click(screen.get(), signIn)
        // Finishing is the sign that the screen accepted the credentials and handed them back to
        // the blocked call.
        flows.waitFor { screen.get().isFinishing.takeIf { it } }
        screen.destroy()
        // The call is read only after the screen has gone; the 1 second limit on get applies to an
        // already finished future.
        assertEquals(200, flows.waitFor { call.takeIf { it.isDone } }.get(1, TimeUnit.SECONDS))
    }

    @Test
    fun twoRequestsChallengedAtOnceBothGoThrough() {
        val (config, client) = signedInClient()
        // Both calls are submitted before any screen is handled, so they are challenged together.
        val calls = List(2) {
            background.submit<Int> {
                client.newCall(Request.Builder().url(config.serviceUrl + "odata/applications/v4/app1").build()).execute().use { it.code }
            }
        }

        // the user signs in on each screen that comes up
        val signIn = BasicAuthenticationScreenSettings().signInButtonCaption(flows.app)
        // The loop needs two started activities, one per challenged call; it fails if only one
        // call brings up a screen.
        repeat(2) {
            val screen = Robolectric.buildActivity(BasicAuthenticationActivity::class.java, flows.waitFor { shadowOf(flows.app).nextStartedActivity }).setup()
            // The index picks the text field: 0 takes the user name and 1 the password.
            FlowScreen.type(screen.get(), "ann", 0)
            FlowScreen.type(screen.get(), "pw-2", 1)
            FlowScreen.click(screen.get(), signIn)
            flows.waitFor { screen.get().isFinishing.takeIf { it } }
            screen.destroy()
        }
        calls.forEach { assertEquals(200, flows.waitFor { it.takeIf { it.isDone } }.get(1, TimeUnit.SECONDS)) }
    }

    /** Ann is signed in with basic authentication: her store, which keeps the credentials, is open. */
    private fun signedInClient(): Pair<AppConfig, OkHttpClient> {
        // The server accepts exactly the user name and password typed on the screens.
        server.signIn("u1", "Ann", "ann@example.com")
        server.setBasicCredentials("ann", "pw-2")
        // The configuration names basic as the authentication type.
        val config = flows.config("""{"type":"basic"}""")
        val ann = DeviceUser("u1", "Ann")
        // copy keeps the rest of the shared flow context and changes only the configuration and
        // current user.
        FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(appConfig = config, currentUser = ann)
        // The store is created and then opened; the credentials are kept in it, so it has to be
        // open before any challenge.
        FlowContextRegistry.userStoreManager.run { initStore(ann, true); openStore() }
        // OkHttp hands 401 responses to the authenticator.
        val client = OkHttpClient.Builder().authenticator(BasicAuthenticator.getInstance()).addInterceptor(BasicRenewInterceptor(flows.app)).build()
        // Registered as the shared client, so code that asks ClientProvider for a client gets this
        // one.
        ClientProvider.set(client)
        return config to client
    }
}
