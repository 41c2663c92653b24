/*
 * Tests drive UserLogoutActivity against a local SignInServer, and each reported result is
 * appended to results. Before the tests, AppLifecycleCallbackHandler is registered and a plain
 * Activity is started, and logout is launched from that activity. The first test fetches the
 * browser intent's URL without following redirects, passes the Location through
 * OAuth2RedirectActivity, and hands the intent it starts to the logout activity, expecting true.
 * The second test expects false when the logout activity resumes and is destroyed without a
 * redirect. After the foreground activity is destroyed, starting logout must report false right
 * away.
 */
package com.sap.cloud.mobile.foundation.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler
import com.sap.cloud.mobile.foundation.authentication.OAuth2RedirectActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.SignInServer

/** Logout: the browser clears the session and the redirect reports the result. */
@RunWith(RobolectricTestRunner::class)
class UserLogoutActivityTest {
    private val server = SignInServer()
    private val results = mutableListOf<Boolean>()
    private val foreground = run {
        // Registered before the activity is built, so the handler sees that activity's lifecycle
        // events.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppLifecycleCallbackHandler.getInstance())
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun stop() = server.close()

    private fun startLogout() = run {
        UserLogoutActivity.startUserLogoutProcess(server.getLogoutUrl("myapp://logout")) { results += it }
        // The logout process must start UserLogoutActivity from the foreground activity; the
        // intent it started builds the activity under test.
        Robolectric.buildActivity(UserLogoutActivity::class.java, shadowOf(foreground.get()).nextStartedActivity).setup()
    }

    @Test
    fun logoutOpensTheUrlAndReportsTheRedirect() {
        val logout = startLogout()
        val browser = shadowOf(logout.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Redirects are not followed, so the server's redirect response is read directly and its
        // Location header is the redirect URI.
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(browser.dataString!!).build()).execute().use { it.header("Location")!! }
        val redirect = Robolectric.buildActivity(OAuth2RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(location))).create().get()
        // The intent the redirect activity starts is delivered as a new intent to the already
        // running logout activity.
        logout.newIntent(shadowOf(redirect).nextStartedActivity)
        assertEquals(listOf(true), results)
    }

    @Test
    fun comingBackWithoutRedirectOrForegroundReportsFalse() {
        val logout = startLogout()
        // Pausing and resuming with no redirect intent is the case that must report false.
        logout.pause().resume()
        logout.destroy()
        assertEquals(listOf(false), results)
        foreground.destroy()
        UserLogoutActivity.startUserLogoutProcess("http://127.0.0.1/logout") { results += it }
        // No wait comes before this assertion, so the false result must be delivered during the
        // start call itself.
        assertEquals(listOf(false, false), results)
    }
}
