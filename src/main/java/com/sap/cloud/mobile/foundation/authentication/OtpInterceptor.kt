package com.sap.cloud.mobile.foundation.authentication

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When the server answers with the passcode challenge, shows the passcode page (the answer's
 * Location, else the requested URL) in a web view and, once it is done, sends the request again.
 */
class OtpInterceptor(private val config: OtpConfiguration) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.header(config.challengeHeaderName) != config.challengeHeaderValue) {
            return response
        }
        val pageUrl = response.header("Location")?.let { request.url.resolve(it)?.toString() } ?: request.url.toString()
        response.close()
        synchronized(this) {
            WebViewSignIn(null, null).show(pageUrl, WebViewSignIn.finishedAt(pageUrl, config.finishUrl))
                ?: throw IOException("Passcode sign-in was cancelled")
        }
        return chain.proceed(request)
    }
}
