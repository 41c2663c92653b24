/*
 * Turns a flat settings map and an OAuth2 token into an OkHttpClient for the app. The public
 * createOkHttpClientWithAppHeader seeds a token store, builds an OAuthConfig from the map, asks
 * OAuthRequestor for interceptors, and hands them to the private overload. That overload stacks
 * the app-header and MDK-version interceptors after them. The MDK client version is cached in this
 * instance and read on every request. Separately, the management client, host and app id are
 * pushed into the shared OkHttpClientHandler.
 */
package com.sap.mdk.client.foundation

import android.content.Context
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.authentication.OAuth2TokenStore
import com.sap.cloud.mobile.foundation.model.OAuthClient
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import com.sap.cloud.mobile.foundation.networking.AppHeadersInterceptor
import com.sap.cloud.mobile.foundation.networking.WebkitCookieJar
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal class OkHttpClientConfigurator(private val appContext: Context) {

    /**
     * Null means not yet loaded: getMDKClientVersion reads it from VersionInfoBridge on first use,
     * and setting null forces a re-read.
     */
    private var mdkClientVersion: String? = null

    fun getMDKClientVersion(): String? {
        if (mdkClientVersion == null) {
            mdkClientVersion = VersionInfoBridge.getMDKClientVersion(appContext)
        }
        return mdkClientVersion
    }

    fun setMDKClientVersion(value: String?) {
        mdkClientVersion = value
    }

    /**
     * The four endpoint and client keys are required and throw IllegalArgumentException when
     * absent or null, while CpmsURL is optional here. The grant type is always authorization_code,
     * and the config holds exactly one client.
     */
    fun getOAuthConfiguration(settings: Map<String, String?>): OAuthConfig {
        val authorizationEndpoint = settings["AuthorizationEndpointURL"]
            ?: throw IllegalArgumentException("AuthorizationEndpointURL must not be null")
        val tokenEndpoint = settings["TokenEndpointURL"]
            ?: throw IllegalArgumentException("tokenEndpoint must not be null")
        val clientID = settings["ClientID"]
            ?: throw IllegalArgumentException("clientID must not be null")
        val redirectURL = settings["RedirectURL"]
            ?: throw IllegalArgumentException("redirectURL must not be null")
        val grantType = "authorization_code"

        val usedClient = OAuthClient.Builder()
            .clientID(clientID)
            .redirectURL(redirectURL)
            .grantType(grantType)
            .build()

        val oAuthClientList: MutableList<OAuthClient> = ArrayList()
        oAuthClientList.add(usedClient)

        return OAuthConfig(
            authorizationEndpointUrl = authorizationEndpoint,
            tokenEndpointUrl = tokenEndpoint,
            carinaEndpointUrl = settings["CpmsURL"],
            clients = oAuthClientList
        )
    }

    fun createOkHttpClientWithAppHeader(
        deviceID: String?,
        token: OAuth2Token?,
        settings: Map<String, String?>,
        sldClientAuth: Boolean
    ): OkHttpClient {
        // The token store is built before the config, so a null token or a missing CpmsURL is
        // reported before any missing endpoint key. On this path CpmsURL is therefore required.
        val store: OAuth2TokenStore =
            OAuthRequestor.createOAuth2TokenStore(token, settings["CpmsURL"])
        val config: OAuthConfig = getOAuthConfiguration(settings)
        // Because OAuthRequestor caches its first array, a second client built here reuses the
        // first call's OAuth interceptor.
        val interceptors = OAuthRequestor.createOAuthInterceptors(config, sldClientAuth, store)
        return createOkHttpClientWithAppHeader(settings["ApplicationID"], deviceID, interceptors)
    }

    private fun createOkHttpClientWithAppHeader(
        appID: String?,
        deviceID: String?,
        interceptors: Array<Interceptor>
    ): OkHttpClient {
        requireNotNull(appID) { "appID must not be null" }

        var builder = OkHttpClient.Builder()
        // Application interceptors run in the order added: OAuth first, then app headers, then the
        // version header.
        for (interceptor in interceptors) {
            builder = builder.addInterceptor(interceptor)
        }

        builder = builder.addInterceptor(AppHeadersInterceptor(appID, deviceID))
            .addInterceptor(addMDKVersionHeaderInterceptor())

        // A zero timeout means no timeout in OkHttp, so connects, reads and writes wait
        // indefinitely.
        return builder
            .cookieJar(WebkitCookieJar())
            .connectTimeout(0, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
            .build()
    }

    fun configureOkHttpClientForManagement(
        okHttpClient: OkHttpClient?,
        host: String?,
        appId: String?
    ) {
        // Goes through the process-wide handler, so the values are visible to every caller of
        // getOkHttpClientHandlerInstance.
        val hostHandler = getOkHttpClientHandlerInstance(appContext)
        hostHandler.setOkHttpClientHandlerForManagement(okHttpClient)
        hostHandler.setHostForManagement(host)
        hostHandler.setApplicationIdForManagement(appId)
    }

    fun resetOkHttpClientForManagment() {
        configureOkHttpClientForManagement(
            okHttpClient = null,
            host = null,
            appId = null
        )
    }

    fun addMDKVersionHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val clientVersion = getMDKClientVersion()
            val request = chain.request()
            // adds the MDK client version and identification as well.
            chain.proceed(
                request.newBuilder().header(
                    "X-SMP-SDK-VERSION",
                    request.header("X-SMP-SDK-VERSION")?.let { "$it,${"SAPCPMDKFORAND-$clientVersion"}"} ?: "SAPCPMDKFORAND-$clientVersion")
                    .build()
            )
        }
    }

}
