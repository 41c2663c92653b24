package com.sap.cloud.mobile.foundation.authentication

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.os.BuildCompat

import com.sap.cloud.mobile.foundation.common.SuspendCCTServiceConnection

import java.lang.ref.WeakReference
import java.util.LinkedList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

/**
 * An Activity to launch the OAuth2 authorization URL in a native browser or a Chrome Custom Tabs (if it's available).
 * The Activity also receives the authorization redirect from the browser by means of a URI-scheme redirect.
 */
internal class OAuth2AuthorizationActivity : Activity() {

    /**
     * Set after the first launch so that a later onResume reports the result instead of launching
     * again.
     */
    private var authorizationStarted = false
    private var authUrl = ""
    private var messenger: Messenger? = null
    private var browserWhitelist: BrowserWhitelist? = null
    private var connection: CustomTabsServiceConnection? = null
    /**
     * Custom Tabs by default; the KEY_BROWSER_OPTION extra can override it in onCreate.
     */
    private var browserOption = OAuth2WebOption.CCT

    companion object {
        @JvmStatic
        fun createStartIntent(context: Context, authUrl: String, messenger: Messenger, whitelist: BrowserWhitelist): Intent = createBaseIntent(context).apply {
            putExtra(KEY_AUTHORIZATION_URL, authUrl)
            putExtra(KEY_MESSENGER, messenger)
            putExtra(KEY_BROWSER_WHITELIST, whitelist)
        }

        @JvmStatic
        fun createResponseIntent(context: Context, responseUri: Uri?): Intent =
            createBaseIntent(context).apply {
                data = responseUri
                // CLEAR_TOP with SINGLE_TOP sends the redirect to the running instance's
                // onNewIntent rather than starting a new activity.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

        private fun createBaseIntent(context: Context) = Intent(context, OAuth2AuthorizationActivity::class.java)

        private const val KEY_AUTHORIZATION_URL = "authUrl"
        private const val KEY_AUTHORIZATION_STARTED = "authStarted"
        private const val KEY_MESSENGER = "messenger"
        private const val KEY_BROWSER_WHITELIST = "browserWhitelist"
        const val KEY_BROWSER_OPTION = "browserOption"
        private val logger = LoggerFactory.getLogger(OAuth2AuthorizationActivity::class.java)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the launch extras, so a recreated activity uses what
        // it stored. With neither, there is nothing to authorize.
        val state = savedInstanceState ?: this.intent.extras
        if (state == null) {
            logger.warn("No state for authorization")
            finish()
            return
        }
        authorizationStarted = state.getBoolean(KEY_AUTHORIZATION_STARTED, false)
        authUrl = state.getString(KEY_AUTHORIZATION_URL, "")
        messenger =
            if (BuildCompat.isAtLeastT()) {
                state.getParcelable(KEY_MESSENGER, Messenger::class.java)
            } else {
                state.get(KEY_MESSENGER) as Messenger?
            }
        browserWhitelist = if (BuildCompat.isAtLeastT()) {
            state.getSerializable(KEY_BROWSER_WHITELIST, BrowserWhitelist::class.java)
        } else {
            state.get(KEY_BROWSER_WHITELIST) as BrowserWhitelist?
        }
        // valueOf throws IllegalArgumentException if the extra names no OAuth2WebOption. Without
        // the extra, CCT stays in effect.
        state.getString(KEY_BROWSER_OPTION)?.let { browserOption = OAuth2WebOption.valueOf(it) }
    }

    /**
     * Launch authUrl
     */
    private fun authWithBrowser() {
        val authInt = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
        authInt.putExtra("allow_open_url", true)
        try {
            startActivity(authInt)
        } catch (e: ActivityNotFoundException) {
            // in some circumstances there is no activity to handle the authorization URL
            // in this case send back an error
            logger.error("No Activity found to handle the authorization URL with error: ${e.message}")
            // The error is sent before finishing so the waiting messenger still receives an
            // answer.
            sendBrowserUnavailableMessage()
            finish()
        }
    }

    private fun sendResponseUriMessage() {
        // A message with a null obj tells the receiver the user cancelled; otherwise obj carries
        // the redirect URI.
        val message = Message.obtain()
        // debug non-null URI
        if (this.intent.data != null) {
            logger.debug("Authorization flow complete")
            message.obj = intent.data
        } else {
            logger.debug("Authorization flow canceled by user")
        }
        // send authresponse or null(= cancel msg)
        try {
            messenger?.send(message)
        } catch (e: RemoteException) {
            logger.error("Failed to send back OAuth2 result", e)
        }
    }

    private fun sendBrowserUnavailableMessage() {
        val message = Message.obtain()
        // The URI carries only ?error=browser_unavailable and travels in the same obj slot as a
        // redirect URI.
        val error = Uri.Builder().appendQueryParameter("error", "browser_unavailable").build()
        message.obj = error
        try {
            messenger?.send(message)
        } catch (e: RemoteException) {
            logger.error("RemoteException while attempting to report error due to no browser.", e)
        }
    }

    override fun onDestroy() {
        // unbindService throws if the service was never bound. Such errors are only logged, so
        // destruction still completes.
        connection?.let {
            try {
                this.unbindService(it)
            } catch (e: java.lang.Exception) {
                logger.warn("Unbind CustomTabsService with error: ${e.message}")
            }
        }
        connection = null
        super.onDestroy()
    }

    /**
     * this suspends until the value is set in the [connection]
     */
    private suspend fun connectToCCTService(packageName: String): CustomTabsSession? = withContext(Dispatchers.IO) {
        // SuspendCCTServiceConnection resumes this once the service connects. It resumes at once
        // with null if the activity is no longer reachable.
        suspendCoroutine { continuation ->
            connection = SuspendCCTServiceConnection(continuation, authUrl)
            val context = WeakReference(this@OAuth2AuthorizationActivity).get()
            context?.let {
                if (!CustomTabsClient.bindCustomTabsService(it, packageName, connection as SuspendCCTServiceConnection)) {
                    continuation.resume(null)
                }
            } ?: run {
                continuation.resume(null)
            }
        }
    }

    private fun launchCustomTabs(context: Context, packageName: String?) {
        if (packageName != null) {
            MainScope().launch {
                val customTabsSession = connectToCCTService(packageName)
                var cctBuilder: CustomTabsIntent.Builder? = null
                customTabsSession?.let {
                    cctBuilder = CustomTabsIntent.Builder()
                }
                // Without a session no builder exists, so the elvis falls back to the plain
                // browser.
                cctBuilder?.also {
                    val name = Uri.parse("android-app://${context.packageName}")
                    val cctIntent = it.build()
                    cctIntent.intent.putExtra(Intent.EXTRA_REFERRER, name)
                    cctIntent.intent.putExtra("allow_open_url", true)
                    WeakReference(this@OAuth2AuthorizationActivity).get()?.let { activity ->
                        cctIntent.launchUrl(activity, Uri.parse(authUrl))
                    }
                } ?: authWithBrowser()
            }
        } else {
            // couldn't find a package for CCT - use the browser (with deep link)
            authWithBrowser()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume launches the login. Later resumes report the current intent's data,
        // which is null unless a redirect arrived, and the receiver reads null as a cancel.
        if (!authorizationStarted) {
            if (browserOption == OAuth2WebOption.CCT) {
                this.applicationContext?.let {
                    launchCustomTabs(this, getBrowserPackageName(it))
                } ?: authWithBrowser()
            } else {
                authWithBrowser()
            }
            authorizationStarted = true
        } else {
            // This occurs when Activity resumes with existing Intent, implying that the authentication attempt has completed
            sendResponseUriMessage()
            finish()
        }
    }

    // This will happen if the the original Intent already exists and it is restarted - i.e. not created with a return Intent
    // this does not happen when the back button is pressed because the browser provides return data
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent runs first so sendResponseUriMessage reads the redirect URI from the new
        // intent's data.
        setIntent(intent)
        sendResponseUriMessage()
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AUTHORIZATION_STARTED, authorizationStarted)
        outState.putString(KEY_AUTHORIZATION_URL, authUrl)
        outState.putParcelable(KEY_MESSENGER, messenger)
    }

    /**
     * The system default handler wins if it is whitelisted; otherwise the installed handlers are
     * scanned.
     */
    private fun getBrowserPackageName(context: Context): String? =
        getDefaultViewerPackageName(context) ?: getAvailableViewerPackageName(context)

    private fun getDefaultViewerPackageName(context: Context): String? {
        val packageManager = context.packageManager
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
        // Figure out which activity (if any) will actually get an Intent for http: addresses.  This is the default browser,
        // if such has been defined.
        val resInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.resolveActivity(browserIntent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        // If it is not whitelisted, no browser is returned.  The caller is responsible for dealing with that.
        return if ((resInfo != null) &&
            (browserWhitelist?.isAllowed(BrowserDetails(resInfo, context)) == true)
        ) resInfo.activityInfo.packageName else null
    }

    /**
     * Scan the browsers in the order they are reported by the package manager, looking for ones that
     * are on the whitelist.
     * If Chrome is one of the options available return it, otherwise a CCT capable browser that is on
     * the list and installed, or a working browser that is on the list and installed, or null if that
     * list is empty.
     */
    private fun getAvailableViewerPackageName(context: Context): String? {
        val packageManager = context.packageManager
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(authUrl))
        val resInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // MATCH_ALL turns off the platform's filtering of the results, so every handler is
            // listed.
            packageManager.queryIntentActivities(
                browserIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong() or PackageManager.GET_RESOLVED_FILTER.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL or PackageManager.GET_RESOLVED_FILTER)
        }
        val customTabBrowsers = LinkedList<String>()
        val nonCustomTabBrowsers = LinkedList<String>()
        for (resInfo in resInfos) {
            // A whitelist member may be capable of Custom Tabs OR not
            if (browserWhitelist?.isAllowed(BrowserDetails(resInfo, context)) == true) {
                val customTabIntent = Intent().apply {
                    // A package counts as Custom Tabs capable when it exposes a service for
                    // ACTION_CUSTOM_TABS_CONNECTION.
                    action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
                    setPackage(resInfo.activityInfo.packageName)
                }
                val cctService = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.resolveService(customTabIntent, PackageManager.ResolveInfoFlags.of(0L))
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.resolveService(customTabIntent, 0)
                }
                if (cctService != null) {
                    customTabBrowsers.add(resInfo.activityInfo.packageName)
                    // Chrome returns immediately; other browsers are only collected, in the
                    // package manager's order.
                    if (resInfo.activityInfo.packageName == "com.android.chrome") {
                        // Chrome supports custom tabs. If you have it you win
                        return resInfo.activityInfo.packageName
                    }
                } else {
                    nonCustomTabBrowsers.add(resInfo.activityInfo.packageName)
                }
            }
        }
        // At this point, we know that Chrome is absent.  Return the first available custom tabs browser,
        // or the first ordinary browser if one is available. Or null if there isn't one.
        if (customTabBrowsers.isNotEmpty()) return customTabBrowsers[0]
        if (nonCustomTabBrowsers.isNotEmpty()) return nonCustomTabBrowsers[0]
        return null
    }
}
