package com.sap.cloud.mobile.flows.compose.network

import android.content.Context
import android.content.Intent
import com.sap.cloud.mobile.flows.compose.ui.BasicAuthenticationActivity
import com.sap.cloud.mobile.flows.compose.util.NotificationHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock

/**
 * A basic authentication renewal which shows the re-entry dialog
 */
public class BasicRenewInterceptor(
    private val context: Context
) : Interceptor {
    internal companion object {
        private val logger: Logger = LoggerFactory.getLogger(BasicRenewInterceptor::class.java)

        /**
         * Lets only one request at a time use the shared listener and the dialog.
         */
        private val dialogLock = ReentrantLock()

        /**
         * Listener to get notified when a basic authentication done.
         */
        var listener: BasicAuthenticationListener? = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        val statusCode = response.code

        // Only Basic challenges with a realm, from the server (401) or a proxy (407), open the
        // dialog. Any other response is returned as is.
        if (statusCode !in listOf(401, 407) || BasicAuthenticator.realm(response) == null) {
            return response
        }

        var basicCredential: Pair<String, String>? = null
        // Blocks this call's thread until the listener answers, the activity fails to start, or
        // the coroutine throws.
        val latch = CountDownLatch(1)
        val basicAuthenticator = BasicAuthenticator.getInstance()
        dialogLock.lock()

        // The handler releases the latch, so a failing coroutine cannot leave the request waiting
        // forever.
        MainScope().launch(CoroutineExceptionHandler { _, _ ->
            latch.countDown()
        }) {
            // Cleared first, so the authenticator no longer offers the pair just rejected.
            basicAuthenticator.clearCredentials()

            // A shared companion field; it is reset to null once the latch opens.
            listener = object : BasicAuthenticationListener {
                override fun onAuthenticationDone(credentials: Pair<String, String>?) {
                    if (credentials != null) {
                        basicCredential = credentials.copy()
                    }
                    latch.countDown()
                }
            }

            val basicIntent = Intent()
            basicIntent.setClass(context, BasicAuthenticationActivity::class.java)
            // Need this flag when calling startActivity from non-activity context
            basicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(basicIntent)
            } catch (e: Exception) {
                logger.warn("Unable to start the activity to re-new the credentials: ${e.message}")
                // The user is told by notification instead, and the original response is returned.
                NotificationHelper.notifyCredentialUpdate(context)
                latch.countDown()
            }
        }

        // wait here for result (throws InterruptedException)
        try {
            latch.await()
        } finally {
            listener = null
            dialogLock.unlock()
        }

        // Stays null when no credentials were provided or the dialog could not start.
        if (basicCredential != null) {
            // got the credential, so try again
            val header = (if (statusCode == 401) "Authorization" else "Proxy-Authorization")
            val newRequest = request.newBuilder()
                .addHeader(header, Credentials.basic(basicCredential!!.first, basicCredential!!.second))
                .build()
            response.close()
            response = chain.proceed(newRequest) ?: response
        }

        return response // Fall back to the original response if no new credentials were provided
    }
}
