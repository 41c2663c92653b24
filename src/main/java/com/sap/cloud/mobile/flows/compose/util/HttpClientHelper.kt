/*
 * Builds an OkHttpClient for the app's primary authentication method and hands it to a
 * caller-supplied suspend action that runs on the IO dispatcher. prepareHttpClient first publishes
 * SettingsParameters, carrying the SDK API key, to SettingsProvider. It then picks one private
 * builder per AuthMethod, each starting from a fresh OkHttpClient.Builder with its own
 * authenticator or interceptor. Shared interceptors and a WebView cookie jar are added next, the
 * flow's FlowActionHandler may adjust the builder, and duplicate interceptors are stripped from
 * the built client.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.content.Context
import android.net.Uri
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.OAuthTokenStore
import com.sap.cloud.mobile.flows.compose.ext.FlowActionHandler
import com.sap.cloud.mobile.flows.compose.network.BasicAuthenticator
import com.sap.cloud.mobile.flows.compose.network.BasicRenewInterceptor
import com.sap.cloud.mobile.foundation.authentication.CertificateFailureInterceptor
import com.sap.cloud.mobile.foundation.authentication.OAuth2BrowserProcessor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Interceptor
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebViewProcessor
import com.sap.cloud.mobile.foundation.authentication.OtpConfiguration
import com.sap.cloud.mobile.foundation.authentication.OtpInterceptor
import com.sap.cloud.mobile.foundation.authentication.SamlConfiguration
import com.sap.cloud.mobile.foundation.authentication.SamlInterceptor
import com.sap.cloud.mobile.foundation.authentication.SamlWebViewProcessor
import com.sap.cloud.mobile.foundation.common.SDKUtils
import com.sap.cloud.mobile.foundation.common.SettingsParameters
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.model.OAuth
import com.sap.cloud.mobile.foundation.model.SamlAuth
import com.sap.cloud.mobile.foundation.networking.APIKeyInterceptor
import com.sap.cloud.mobile.foundation.networking.AppHeadersInterceptor
import com.sap.cloud.mobile.foundation.networking.CorrelationInterceptor
import com.sap.cloud.mobile.foundation.networking.CsrfTokenInterceptor
import com.sap.cloud.mobile.foundation.networking.PassportInterceptor
import com.sap.cloud.mobile.foundation.networking.WebkitCookieJar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientHelper {

    /**
     * Prepare the OkHttpClient based on the app configuration and execute the given action.
     */
    suspend fun prepareHttpClient(
        context: Context,
        appConfig: AppConfig,
        action: suspend (OkHttpClient) -> Unit = {}
    ) {
        // Reads the registered flow context. Its handler supplies certificates, back-press
        // handling, the OAuth client and any final client customization.
        val flowActionHandler = FlowContextRegistry.flowContext.flowActionHandler
        val settingsParameters = SettingsParameters(context, appConfig)
        settingsParameters.apiKey = SDKInitializer.apiKey
        // This must happen before the auth switch, because the CF_API_KEY_ONLY branch reads the
        // key back through SettingsProvider.get().
        SettingsProvider.set(settingsParameters)

        // The !! throws when the config has no primary authentication config. The when below has
        // no else branch, so it is exhaustive over AuthMethod.
        val authConfig = appConfig.primaryAuthenticationConfig!!
        val httpClientBuilder = when (authConfig.authMethod) {
            AuthMethod.OAUTH -> oauth(appConfig, flowActionHandler)
            AuthMethod.SAML -> saml(appConfig, flowActionHandler)
            AuthMethod.CERTS -> cert(flowActionHandler)

            AuthMethod.BASIC -> basic(context)

            // For application with no authentication or application using API Key only
            AuthMethod.NONE -> prepareHttpClientBuilder()
            // The key read back from SettingsProvider is attached through APIKeyInterceptor. A
            // null key fails with IllegalStateException before any client is built.
            AuthMethod.CF_API_KEY_ONLY -> {
                var builder = prepareHttpClientBuilder()
                val apiKey = SettingsProvider.get().apiKey
                apiKey?.let {
                    builder.addInterceptor(APIKeyInterceptor(it))
                } ?: throw IllegalStateException("Please make sure API key provided in SDKInitializer!")
                builder
            }
        }
        // XCSRF Token Interceptor to append proper headers (auth handled separately)
        val otpConfiguration: OtpConfiguration = OtpConfiguration.Builder().build()

        // These are added after the auth-specific interceptor, so they sit later in the chain. The
        // CSRF URL is plain concatenation: serviceUrl "svc/" and appID "app1" give
        // "svc/odata/applications/v4/app1", so serviceUrl is expected to end with a slash.
        httpClientBuilder.addInterceptor(AppHeadersInterceptor())
            .addInterceptor(OtpInterceptor(otpConfiguration))
            .addInterceptor(CorrelationInterceptor())
            .addInterceptor(CsrfTokenInterceptor("${appConfig.serviceUrl}odata/applications/v4/${appConfig.appID}"))
            .addInterceptor(PassportInterceptor())
            .cookieJar(WebkitCookieJar())

        // add OkHttpClient configuration from flowActionHandler
        flowActionHandler.configureOkHttpClient(appConfig)?.invoke(httpClientBuilder)
        // When configureOkHttpClient returns null the builder is used unchanged. Whatever it added
        // is built into the client here.
        val okHttpClient = httpClientBuilder.build()
        // optionally remove the same type of interceptors (such as Oauth2Interceptor)
        val correctedOkHttpClient = SDKUtils.removeDuplicateInterceptors(okHttpClient, true)
        // prepareHttpClient suspends until the action completes. The client is not returned, so
        // the action is the only place it can be used.
        withContext(Dispatchers.IO) {
            action(correctedOkHttpClient)
        }
    }

    /**
     * The handler's prepared object provides the SSL socket factory and trust manager, and is also
     * passed to CertificateFailureInterceptor. A null result throws IllegalStateException.
     */
    private fun cert(flowActionHandler: FlowActionHandler): OkHttpClient.Builder {
        return prepareHttpClientBuilder().apply {
            flowActionHandler.onCertificateSslClientAuthPrepared()?.apply {
                sslSocketFactory(sslSocketFactory, trustManager)
                    .addInterceptor(CertificateFailureInterceptor(this))
            }
                ?: throw IllegalStateException("`onCertificateSslClientAuthPrepared` method in FlowActionHandler must be implemented for cert app.")
        }
    }

    private fun saml(
        appConfig: AppConfig,
        flowActionHandler: FlowActionHandler
    ): OkHttpClient.Builder {
        // Assumes the first entry of appConfig.auth is SAML; any other type throws
        // ClassCastException. The launcher URL appends SAMLAuthLauncher directly to serviceUrl.
        val authSAML: SamlAuth = appConfig.auth[0] as SamlAuth
        val authTokenUrl = "${appConfig.serviceUrl}SAMLAuthLauncher"
        val samlCfg = SamlConfiguration.Builder().authUrl(authTokenUrl)
        authSAML.config?.let { config ->
            config.authChallengeHeader?.apply { samlCfg.challengeHeaderName(this) }
            config.authChallengeHeaderValue?.apply { samlCfg.challengeHeaderValue(this) }
            // A finish URL is set only when endpoint, parameter and value are all non-null. For
            // example, endpoint "finish", parameter "p" and value "1" add path segment finish and
            // query p=1 to serviceUrl.
            config.finishEndPointUrl?.also { finishEndPointUrl ->
                config.finishParameter?.also { finishParameter ->
                    config.finishParameterValue?.also { finishParameterValue ->
                        samlCfg.finishUrl(
                            Uri.parse(appConfig.serviceUrl).buildUpon()
                                .appendPath(finishEndPointUrl)
                                .appendQueryParameter(finishParameter, finishParameterValue).build()
                                .toString()
                        )
                    }
                }
            }
        }
        return prepareHttpClientBuilder().apply {
            // The WebView processor uses the handler's certificate provider and back-press
            // handler, and the SAML config built above.
            val samlProcessor = SamlWebViewProcessor(
                config = samlCfg.build(),
                certificateProvider = flowActionHandler.certificateProvider,
                webViewBackPressHandler = flowActionHandler.webViewBackPressHandler()
            )
            addInterceptor(SamlInterceptor(samlProcessor))
            connectTimeout(30, TimeUnit.SECONDS)
        }
    }

    /**
     * Auth challenges are answered by the shared BasicAuthenticator instance, alongside a
     * BasicRenewInterceptor bound to the context.
     */
    private fun basic(context: Context): OkHttpClient.Builder =
        prepareHttpClientBuilder()
            .authenticator(BasicAuthenticator.getInstance())
            .addInterceptor(BasicRenewInterceptor(context))
            .connectTimeout(30, TimeUnit.SECONDS)

    private fun oauth(
        appConfig: AppConfig,
        flowActionHandler: FlowActionHandler
    ): OkHttpClient.Builder {
        // A primary config that is not OAuth throws ClassCastException. The OAuth client used is
        // whatever the handler returns for this config.
        val oauth = appConfig.primaryAuthenticationConfig as OAuth
        val oAuthClient = flowActionHandler.getEffectiveOAuthClient(oauth.config)
        return prepareHttpClientBuilder().apply {
            val webOption = FlowContextRegistry.flowContext.flowOptions.oAuthOption.webOption

            val processor =
                if (listOf(OAuth2WebOption.BROWSER, OAuth2WebOption.CCT).contains(webOption)) {
                    OAuth2BrowserProcessor(
                        config = oauth.config,
                        oauthClient = oAuthClient,
                        schemeName = null,
                        webOption = webOption
                    )
                } else {
                    OAuth2WebViewProcessor(
                        config = oauth.config,
                        oauthClient = oAuthClient,
                        schemeName = null,
                        certificateProvider = flowActionHandler.certificateProvider,
                        webViewBackPressHandler = flowActionHandler.webViewBackPressHandler()
                    )
                }
            // PKCE is set on whichever processor was chosen, before it is wrapped in the
            // interceptor. Tokens go to a new OAuthTokenStore.
            processor.enablePKCE =
                FlowContextRegistry.flowContext.flowOptions.oAuthOption.enablePKCE
            addInterceptor(OAuth2Interceptor(processor, OAuthTokenStore()))
            connectTimeout(30, TimeUnit.SECONDS)
        }
    }

    /**
     * Every auth branch starts from this fresh builder with OkHttp defaults.
     */
    private fun prepareHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
