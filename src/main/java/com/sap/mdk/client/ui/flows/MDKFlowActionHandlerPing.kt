/*
 * Checks whether a URL's server is reachable with a GET request that skips the cache. Any
 * response, whatever its status, counts as success.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult

import java.net.UnknownHostException

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun MDKFlowActionHandler.ping(url: String): ServiceResult<Boolean> {
    val request: Request = Request.Builder()
        .get()
        .url(url)
        .cacheControl(CacheControl.FORCE_NETWORK)
        .build()
    return try {
        // Any response means the server is reachable
        OkHttpClient.Builder().build().newCall(request).execute().use {
            ServiceResult.SUCCESS(true)
        }
    } catch (unknownHost: UnknownHostException) {
        // An unresolvable host is the only failure tagged GENERAL_NO_NETWORK. Any other exception
        // becomes a failure carrying just its message.
        ServiceResult.FAILURE(unknownHost.message ?: "unknown host", ServiceErrorCode.GENERAL_NO_NETWORK)
    } catch (e: Exception) {
        ServiceResult.FAILURE(e.message ?: "unknown exception")
    }
}
