package com.sap.cloud.mobile.foundation.authentication

import android.net.Uri
import com.sap.cloud.mobile.foundation.model.AbstractOAuthClient
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import java.io.IOException
import okhttp3.OkHttpClient

/**
 * Authorization code flow in a web view inside the app.
 *
 * @param oauthClient the client to sign in with; the first client of [config] by default.
 * @param schemeName URI scheme the redirect must use; null accepts the scheme of the redirect URL.
 * @param certificateProvider answers client certificate requests of the sign-in page.
 * @param webViewBackPressHandler handles the back key on the sign-in page.
 */
class OAuth2WebViewProcessor @JvmOverloads constructor(
    config: OAuthConfig,
    oauthClient: AbstractOAuthClient = config.allOAuthClients[0],
    okHttpClient: OkHttpClient? = null,
    private val schemeName: String? = null,
    private val certificateProvider: CertificateProvider? = null,
    private val webViewBackPressHandler: IBackPress? = null
) : OAuth2Processor(config, oauthClient, okHttpClient) {

    @Throws(IOException::class)
    override fun authenticate(): OAuth2Token? {
        val request = AuthorizationRequest()
        val redirectUrl = oauthClient.redirectURL
        val ended = WebViewSignIn(certificateProvider, webViewBackPressHandler).show(request.url) { url ->
            url.startsWith(redirectUrl) && (schemeName == null || Uri.parse(url).scheme == schemeName)
        } ?: return null
        return request.tokenFromRedirect(Uri.parse(ended))
    }
}
