package com.sap.cloud.mobile.foundation.authentication

import android.app.Activity
import android.security.KeyChain
import android.webkit.ClientCertRequest
import kotlin.concurrent.thread

/**
 * Lets the user pick a certificate installed in the system key chain.
 */
class SystemCertificateProvider : CertificateProvider {
    override fun provideCertificate(activity: Activity, request: ClientCertRequest) {
        KeyChain.choosePrivateKeyAlias(
            activity, { alias ->
                if (alias == null) {
                    request.cancel()
                } else {
                    // The key chain must not be read on the main thread.
                    thread {
                        try {
                            val key = KeyChain.getPrivateKey(activity, alias)
                            val chain = KeyChain.getCertificateChain(activity, alias)
                            if (key != null && chain != null) request.proceed(key, chain) else request.cancel()
                        } catch (e: Exception) {
                            request.cancel()
                        }
                    }
                }
            },
            request.keyTypes, request.principals, request.host, request.port, null
        )
    }
}
