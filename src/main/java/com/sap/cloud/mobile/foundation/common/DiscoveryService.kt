/*
 * Looks up an app configuration over HTTP from inside a coroutine. retrieveAppConfig gets the base
 * URL from discoveryUrl, builds the request URL and runs a blocking call on the IO dispatcher.
 * Every outcome, including thrown exceptions, comes back as a ServiceResult rather than being
 * thrown.
 */
package com.sap.cloud.mobile.foundation.common

import android.content.Context
import android.content.pm.PackageManager
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AppConfig
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Finds the app configuration for a user's email address at the discovery service. The service
 * URL is the meta-data [DISCOVERY_URL_KEY] of the application in the manifest; the service answers
 * `GET <url>/discovery/<appID>?emailAddress=<email>` with the configuration JSON.
 */
class DiscoveryService(private val context: Context) {

    suspend fun retrieveAppConfig(emailAddress: String, appID: String): ServiceResult<AppConfig> =
        withContext(Dispatchers.IO) {
            val baseUrl = discoveryUrl()?.trimEnd('/')
                ?: return@withContext ServiceResult.FAILURE("Discovery service URL is not configured.")
            // addQueryParameter encodes the email, so characters like + or @ reach the service
            // intact. A base URL OkHttp can't parse, such as one without an http or https scheme,
            // ends in FAILURE instead of an exception.
            val url = "$baseUrl/discovery/$appID".toHttpUrlOrNull()?.newBuilder()
                ?.addQueryParameter("emailAddress", emailAddress)?.build()
                ?: return@withContext ServiceResult.FAILURE("Invalid discovery service URL: $baseUrl")
            try {
                // A new OkHttpClient is created here rather than taken from ClientProvider.get,
                // which throws until a client is set. use closes the response on every branch.
                OkHttpClient().newCall(Request.Builder().get().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    when {
                        // 404 is checked first so a missing configuration gets its own message.
                        // Other non-2xx codes and an empty body fall through to the generic
                        // failure.
                        response.code == 404 ->
                            ServiceResult.FAILURE("No configuration found for $emailAddress.")
                        !response.isSuccessful || body.isNullOrEmpty() ->
                            ServiceResult.FAILURE("Discovery service failed: ${response.code} ${response.message}")
                        else -> ServiceResult.SUCCESS(AppConfig.createAppConfigFromString(body, appID))
                    }
                }
            } catch (e: UnknownHostException) {
                // UnknownHostException is a subclass of IOException, so it must be caught first to
                // report GENERAL_NO_NETWORK.
                ServiceResult.FAILURE(e.message ?: "Network is not available.", ServiceErrorCode.GENERAL_NO_NETWORK, e)
            } catch (e: IOException) {
                ServiceResult.FAILURE(e.message ?: "Discovery service failed.", exception = e)
            } catch (e: Exception) {
                // Catches anything else thrown inside the call, including from
                // createAppConfigFromString.
                ServiceResult.FAILURE(e.message ?: "Invalid configuration.", exception = e)
            }
        }

    /**
     * Missing meta-data or a missing key yields null, which retrieveAppConfig reports as an
     * unconfigured URL.
     */
    private fun discoveryUrl(): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(DISCOVERY_URL_KEY)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    companion object {
        const val DISCOVERY_URL_KEY = "com.sap.cloud.mobile.foundation.discovery.url"
    }
}
