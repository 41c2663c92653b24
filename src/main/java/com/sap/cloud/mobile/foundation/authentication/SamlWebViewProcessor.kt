package com.sap.cloud.mobile.foundation.authentication

import java.io.IOException

/**
 * Runs a SAML sign-in in a web view. The session it leaves is a cookie in the WebKit cookie store.
 */
class SamlWebViewProcessor @JvmOverloads constructor(
    val config: SamlConfiguration,
    private val certificateProvider: CertificateProvider? = null,
    private val webViewBackPressHandler: IBackPress? = null
) {
    /**
     * Blocks until the sign-in ends; throws when the user cancels it.
     */
    @Throws(IOException::class)
    fun authenticate() {
        WebViewSignIn(certificateProvider, webViewBackPressHandler)
            .show(config.authUrl, WebViewSignIn.finishedAt(config.authUrl, config.finishUrl))
            ?: throw IOException("SAML sign-in was cancelled")
    }
}
