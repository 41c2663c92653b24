package com.sap.cloud.mobile.foundation.authentication

import java.io.IOException
import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports a failed TLS handshake of a connection set up with [sslClientAuth] as a client
 * certificate authentication failure.
 */
class CertificateFailureInterceptor(val sslClientAuth: SslClientAuth) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: SSLException) {
            throw IOException("Client certificate authentication with ${chain.request().url.host} failed: ${e.message}", e)
        }
}
