package com.sap.cloud.mobile.foundation.authentication

import java.security.KeyStore
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS set-up for certificate-based client authentication: the key managers present the client
 * certificate; the trust manager checks the server (the system's by default).
 */
class SslClientAuth @JvmOverloads constructor(
    keyManagers: Array<KeyManager>,
    val trustManager: X509TrustManager = systemTrustManager()
) {
    val sslSocketFactory: SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        init(keyManagers, arrayOf(trustManager), null)
    }.socketFactory

    companion object {
        private fun systemTrustManager(): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }
}
