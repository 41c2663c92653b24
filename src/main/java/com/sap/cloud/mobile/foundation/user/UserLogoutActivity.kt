package com.sap.cloud.mobile.foundation.user

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler
import com.sap.cloud.mobile.foundation.databinding.ActivityUserLogoutBinding
import com.sap.cloud.mobile.foundation.ext.SDKCustomTabsLauncher
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This activity clears the user's session in the browser ([androidx.browser.customtabs.CustomTabsIntent]
 * when supported) as part of the user logout.
 */
class UserLogoutActivity : AppCompatActivity() {
    /**
     * The companion holds the pending contract, so one logout is tracked at a time; a later start
     * replaces the earlier contract.
     */
    companion object {
        /**
         * Key for the Uri opened in the browser to clear the user's session
         */
        const val KEY_START_URL = "key.logout.start.url"
        /**
         * Key for the boolean reflecting the result of user logout, taken from the `logoutComplete` query parameter
         */
        const val KEY_RESULT = "key.user.logout.result"
        /**
         * Query parameter reflecting the result of user logout
         */
        const val QUERY_PARAM_LOGOUT = "logoutComplete"
        private val logger: Logger = LoggerFactory.getLogger(UserLogoutActivity::class.java)

        /**
         * Starts the logout process which launches the browser with the `url` to
         * clear the user's session in the browser and eventually invoke the [callback] when completed.
         * Returns the foreground activity used to start the process, or [Unit] if there is none.
         *
         * @param url the Uri to be sent to the browser for session removal
         * @param callback invoked with the logout result; invoked with `false` if there is no foreground activity
         */
        @JvmStatic
        internal fun startUserLogoutProcess(url: String, callback: (Boolean) -> Unit) = AppLifecycleCallbackHandler.getInstance().activity?.apply {
            val contract = UserLogoutResultContract(callback)
            startActivity(contract.createIntent(this, url))
            // Stored in the companion so the launched activity's onCreate can find it and attach
            // its observer. With no foreground activity the callback gets false and nothing is
            // stored.
            Companion.contract = contract
        } ?: run {
            logger.warn("No foreground activity to start the user logout process.")
            callback(false)
        }

        /**
         * Finishes the logout process once the browser restarts this SDK activity after the session in the browser is cleared
         *
         * @param context a reference to the context used to send the intent to restart this activity
         * @param uri the [Uri] sent by the browser which contains information on whether the user's session has been successfully cleared
         */
        @JvmStatic
        internal fun finishUserLogoutProcess(context: Context, uri: Uri?) {
            logger.debug("user logout done: {}", uri)
            val sdkActivityIntent = Intent(context, UserLogoutActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP routes this intent to the running instance's onNewIntent,
            // which finishes it, instead of stacking a new copy.
            sdkActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);
            sdkActivityIntent.data = uri
            // The match ignores case, so "TRUE" also counts. A null uri or a missing parameter
            // yields false.
            val result = uri?.getQueryParameter(QUERY_PARAM_LOGOUT)?.lowercase(Locale.ROOT)
            sdkActivityIntent.putExtra(KEY_RESULT, result == "true")
            sdkActivityIntent.putExtra("allow_open_url", true)
            context.startActivity(sdkActivityIntent)
        }
        internal var contract : UserLogoutResultContract? = null
    }
    private lateinit var binding: ActivityUserLogoutBinding
    private var browserLaunched = false
    private lateinit var startUrl: Uri
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserLogoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no start URL the value is Uri.EMPTY, and onResume then finishes at once with the
        // intent's result.
        intent.getStringExtra(KEY_START_URL)?.let { startUrl = Uri.parse(it) } ?: run { startUrl = Uri.EMPTY }
        contract?.let { lifecycle.addObserver(UserLogoutLifecycleObserver(activityResultRegistry, it)) }
    }

    override fun onResume() {
        super.onResume()
        if (startUrl == Uri.EMPTY || browserLaunched) {
            // finish the current Activity stack if the browser has been launched or
            // if there is no Url for the SDK to proceed with logout
            sendResult()
        } else {
            // Inside run, `this` is the Boolean, so the activity must be named as
            // this@UserLogoutActivity.
            SDKCustomTabsLauncher.customTabsSupported(this).run {
                if (this) {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.intent.putExtra("allow_open_url", true)
                    customTabsIntent.launchUrl(this@UserLogoutActivity, startUrl)
                } else {
                    try {
                        val sdkActivityIntent = Intent(Intent.ACTION_VIEW, startUrl)
                        sdkActivityIntent.putExtra("allow_open_url", true)
                        startActivity(sdkActivityIntent)
                    } catch (_: ActivityNotFoundException) {
                        sendResult()
                    }
                }
            }
            // The next onResume, when the user comes back from the browser without a redirect,
            // sends the result and finishes.
            browserLaunched = true
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // sendResult reads KEY_RESULT from `intent`, so the redirect intent must replace the
        // original first.
        setIntent(intent)
        sendResult()
    }

    private fun sendResult() {
        contract?.let { c ->
            val result = intent?.getBooleanExtra(KEY_RESULT, false) ?: false
            logger.debug("User session in CCT cleared: $result")
            c.invokeCallback(result)
        }
        finish()
    }
}
