/*
 * Gets an OAuth2 token by the password grant: authenticate asks the user for a name and password,
 * then posts them with the client ID to the token endpoint through the inherited requestToken. The
 * asking runs on the calling worker thread. That thread builds the dialog on the UI thread of the
 * foreground activity and blocks on a latch until the dialog is dismissed. A cancel leaves no
 * credentials, so no token request is made and null is returned.
 */
package com.sap.cloud.mobile.foundation.authentication

import android.app.AlertDialog
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.sap.cloud.mobile.foundation.model.OAuthClientPassword
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okhttp3.FormBody
import okhttp3.OkHttpClient

/**
 * Resource owner password credentials flow: the user's name and password, asked for in a dialog
 * over the foreground activity, go straight to the token endpoint for [oAuthClientPassword].
 */
class OAuth2PasswordProcessor(
    config: OAuthConfig,
    private val oAuthClientPassword: OAuthClientPassword,
    okHttpClient: OkHttpClient?
) : OAuth2Processor(config, oAuthClientPassword, okHttpClient) {

    /**
     * Returns null when the user cancels the dialog.
     */
    @Throws(IOException::class)
    override fun authenticate(): OAuth2Token? {
        // A null pair means the dialog closed without OK; null is returned before any network
        // call, which OAuth2Interceptor treats as a cancelled sign-in.
        val (username, password) = askCredentials() ?: return null
        return requestToken(
            FormBody.Builder()
                .add("grant_type", "password")
                .add("client_id", oAuthClientPassword.clientID)
                .add("username", username)
                .add("password", password)
        )
    }

    private fun askCredentials(): Pair<String, String>? {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The wait on the latch below needs the UI thread free to show the dialog, so on the
            // main thread it could never end.
            throw IOException("Sign-in must not be started on the main thread")
        }
        val activity = AppLifecycleCallbackHandler.getInstance().activity
            ?: throw IOException("No foreground activity to ask for the credentials")
        // Counted down by the dismiss listener, which runs after the OK handler, so credentials
        // are set before await returns.
        val latch = CountDownLatch(1)
        var credentials: Pair<String, String>? = null
        activity.runOnUiThread {
            val user = EditText(activity).apply { hint = "User name"; inputType = InputType.TYPE_CLASS_TEXT }
            val secret = EditText(activity).apply {
                hint = "Password"
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            val fields = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(user)
                addView(secret)
            }
            AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(fields)
                .setPositiveButton(android.R.string.ok) { _, _ -> credentials = user.text.toString() to secret.text.toString() }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { latch.countDown() }
                .show()
        }
        // Returns on any dismissal, but only OK fills credentials.
        latch.await()
        return credentials
    }
}
