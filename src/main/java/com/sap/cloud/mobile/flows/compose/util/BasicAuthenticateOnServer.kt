package com.sap.cloud.mobile.flows.compose.util

import android.webkit.CookieManager
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.network.BasicAuthenticator
import com.sap.cloud.mobile.flows.compose.network.BasicRenewInterceptor
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SDKUtils
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.Request
import java.net.UnknownHostException

/**
 * if the basic auth fails clear the basic credentials
 */
internal suspend fun OnboardingHelper.basicAuthenticateOnServerAction(appConfig: AppConfig): ServiceResult<Boolean> =
    withContext(Dispatchers.IO) {
        // Just a simple request to validate basic auth header
        var serviceUrl = appConfig.serviceUrl
        if (serviceUrl.last() == '/') {
            serviceUrl = serviceUrl.substring(0, serviceUrl.length - 1)
        }
        // FORCE_NETWORK makes the server, not a cached response, decide whether the credentials
        // are valid.
        val request = Request.Builder().get().url("$serviceUrl/odata/applications/v4/${appConfig.appID}")
            .cacheControl(CacheControl.FORCE_NETWORK).build()
        val result: ServiceResult<Boolean> = try {
            // use closes the response even when mapping the status code throws. The check gets the
            // server's answer itself: without the renew interceptor, a 401 is not sent to its screen.
            SDKUtils.removeInterceptorByType(ClientProvider.get(), BasicRenewInterceptor::class, true).newCall(request).execute().use { response ->
                when (response.code) {
                    in 200..299 -> {
                        ServiceResult.SUCCESS(true)
                    }

                    // Only 401 is reported as a credentials failure; any other non-2xx status
                    // returns its code and message as text.
                    401 -> {
                        // Good Server responded, but we're not entitled.
                        ServiceResult.FAILURE(context.getString(R.string.basic_auth_fail_error))
                    }

                    else -> {
                        // Generic Failure and allow user to handle it themselves by trying again or cancelling
                        ServiceResult.FAILURE("${response.code}: ${response.message}")
                    }
                }
            }
        } catch (e: Exception) {
            // An unresolvable host is reported with GENERAL_NO_NETWORK, so callers can tell being
            // offline apart from rejected credentials.
            if (e is UnknownHostException) {
                ServiceResult.FAILURE(context.getString(R.string.common_network_off), ServiceErrorCode.GENERAL_NO_NETWORK)
            } else {
                // A null or blank exception message falls back to the basic auth failure text.
                val message = if (!e.message.isNullOrBlank()) {
                    e.message ?: context.getString(com.sap.cloud.mobile.foundation.R.string.sdk_unknown_error)
                } else null ?: context.getString(R.string.basic_auth_fail_error)
                ServiceResult.FAILURE(message)
            }
        }
        // Clear the basic credentials if the authentication has failed.
        if (result is ServiceResult.FAILURE) {
            // Every failure, including network errors, clears the basic credentials and session
            // cookies.
            BasicAuthenticator.getInstance().clearCredentials()
            CookieManager.getInstance().removeSessionCookies(null)
        }
        result
    }
