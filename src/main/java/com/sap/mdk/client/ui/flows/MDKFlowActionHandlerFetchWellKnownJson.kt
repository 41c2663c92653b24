/*
 * Fetches the onboarding configuration JSON from the host's well-known instance configuration
 * endpoint and returns the raw response body as a string. An empty host fails before any request
 * is made, and every failure surfaces as a SimplifiedQRException.
 */
package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.foundation.model.AppConfigException

import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun MDKFlowActionHandler.fetchWellKnownJson(host: String, protocol: String): String {
    if (host.isEmpty()) {
        throw AppConfigException.SimplifiedQRException("Host is empty and cannot fetch onboarding params.")
    }
    val fetchURLString = "$protocol://$host/mobileservices/v1/.well-known/instance/configuration"

    val request: Request = Request.Builder()
        .url(fetchURLString)
        .build()
    return try {
        OkHttpClient.Builder().build().newCall(request).execute().use { response ->
            // this will not return if call error
            return response.body?.string() ?: throw AppConfigException.SimplifiedQRException("Fetched simplified Json response body is null.")
        }
    } catch (e: Exception) {
        // Any exception is rewrapped here, including the null-body one thrown inside the block,
        // and its message is kept when present.
        throw AppConfigException.SimplifiedQRException(e.message ?: "Fetched simplified Json error.")
    }

}
