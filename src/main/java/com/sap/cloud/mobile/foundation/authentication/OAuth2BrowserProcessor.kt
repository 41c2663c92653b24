/*
 * Runs an OAuth2 authorization code sign-in by starting an activity from the current foreground
 * activity, then blocking the calling thread until a redirect URI arrives through a Messenger. The
 * request object supplies the sign-in URL and turns the redirect into a token. The redirect's
 * scheme is checked against schemeName before that.
 */
package com.sap.cloud.mobile.foundation.authentication

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Messenger
import com.sap.cloud.mobile.foundation.model.AbstractOAuthClient
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okhttp3.OkHttpClient

/**
 * Authorization code flow in Chrome Custom Tabs or the browser, through
 * [OAuth2AuthorizationActivity]. The redirect comes back through [OAuth2RedirectActivity].
 *
 * @param schemeName URI scheme the redirect must use; null accepts the scheme of any redirect.
 * @param webOption [OAuth2WebOption.CCT] or [OAuth2WebOption.BROWSER].
 */
class OAuth2BrowserProcessor @JvmOverloads constructor(
    config: OAuthConfig,
    oauthClient: AbstractOAuthClient,
    okHttpClient: OkHttpClient? = null,
    private val schemeName: String? = null,
    private val webOption: OAuth2WebOption = OAuth2WebOption.CCT
) : OAuth2Processor(config, oauthClient, okHttpClient) {

    @Throws(IOException::class)
    override fun authenticate(): OAuth2Token? {
        val activity = AppLifecycleCallbackHandler.getInstance().activity
            ?: throw IOException("No foreground activity to start the sign-in")
        val request = AuthorizationRequest()
        val thread = HandlerThread("OAuth2BrowserProcessor").apply { start() }
        val latch = CountDownLatch(1)
        var response: Uri? = null
        try {
            // The handler runs on its own HandlerThread, so the reply is taken while this thread
            // waits on the latch; a null Uri also ends the wait.
            val messenger = Messenger(Handler(thread.looper) { message ->
                response = message.obj as Uri?
                latch.countDown()
                true
            })
            val intent = OAuth2AuthorizationActivity.createStartIntent(activity, request.url, messenger, BrowserWhitelist())
                .putExtra(OAuth2AuthorizationActivity.KEY_BROWSER_OPTION, webOption.name)
            activity.startActivity(intent)
            // No timeout: this waits until the messenger replies.
            latch.await()
        } catch (e: InterruptedException) {
            throw IOException("Sign-in interrupted", e)
        } finally {
            // Runs on success and on failure, so the thread is always stopped.
            thread.quitSafely()
        }
        // A null reply gives null, not an exception.
        val redirect = response ?: return null
        // Checked only when a scheme is set and the redirect has no error parameter; with
        // schemeName "myapp", an https redirect throws.
        if (schemeName != null && redirect.getQueryParameter("error") == null && redirect.scheme != schemeName) {
            throw IOException("Redirect ${redirect.scheme} does not match the scheme $schemeName")
        }
        return request.tokenFromRedirect(redirect)
    }
}
