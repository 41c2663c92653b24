/*
 * Builds the OAuth pieces that OkHttpClientConfigurator plugs into its client: an in-memory token
 * store seeded with one token, and a one-element interceptor array that pairs a web-view OAuth2
 * processor with that store. The back-press handler given to implementOAuthBackPress is read only
 * when the processor is built, so it must be set before the first createOAuthInterceptors call
 * that has a store. That first array is then cached for the life of the process, and later calls
 * return it whatever config or store they pass.
 */
package com.sap.mdk.client.foundation

import com.sap.cloud.mobile.foundation.authentication.IBackPress
import com.sap.cloud.mobile.foundation.authentication.OAuth2Interceptor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Processor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.authentication.OAuth2TokenInMemoryStore
import com.sap.cloud.mobile.foundation.authentication.OAuth2TokenStore
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebViewProcessor
import com.sap.cloud.mobile.foundation.authentication.SystemCertificateProvider
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import okhttp3.Interceptor

object OAuthRequestor  {

    private fun createOAuth2Processor(aOAuthConfig: OAuthConfig?, sldClientAuth: Boolean): OAuth2Processor {
        requireNotNull(aOAuthConfig) { "config must not be null" }

        val systemCertProvider = if (sldClientAuth) SystemCertificateProvider() else null

        return OAuth2WebViewProcessor(config = aOAuthConfig, certificateProvider = systemCertProvider,
                                      webViewBackPressHandler = _oAuthWebViewBackPress)
    }

    /**
     * This value is passed into the processor when the processor is built, so changing it after
     * the interceptors exist has no effect on them.
     */
    private var _oAuthWebViewBackPress: IBackPress? = null

    fun createOAuth2TokenStore(token: OAuth2Token?, cpmsUrl: String?): OAuth2TokenStore{
        requireNotNull(token) {"token must not be null"}
        // The token is filed under the CPMS URL string, so a null URL fails here with
        // IllegalArgumentException.
        requireNotNull(cpmsUrl) {"key must not be null"}
        val tokenStore: OAuth2TokenStore = OAuth2TokenInMemoryStore()
        tokenStore.storeToken(token, cpmsUrl)
        return tokenStore
    }

    private var _interceptors: Array<Interceptor>? = null

    fun createOAuthInterceptors(
        config: OAuthConfig?,
        sldClientAuth: Boolean,
        store: OAuth2TokenStore?
    ): Array<Interceptor> {
        if (_interceptors == null) {
            // With a null store nothing is cached and an empty array is returned, so the next call
            // tries again. The config is only checked for null when a store is present.
            _interceptors = store?.let {
                arrayOf(
                    OAuth2Interceptor(
                        processor = createOAuth2Processor(config, sldClientAuth),
                        store = it
                    )
                )
            }
        }
        return _interceptors ?: arrayOf()
    }

    fun implementOAuthBackPress(backPressImpl: IBackPress?) {
        _oAuthWebViewBackPress = backPressImpl
    }
}
