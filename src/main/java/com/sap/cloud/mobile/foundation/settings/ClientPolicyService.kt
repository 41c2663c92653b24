/*
 * Fetches the client policies on the IO dispatcher and maps the answer into ClientPolicies. Every
 * failure, including a bad URL, a network error, a non-2xx status or malformed JSON, comes back as
 * ServiceResult.FAILURE rather than an exception.
 */
package com.sap.cloud.mobile.foundation.settings

import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.settings.policies.SettingsTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject

/**
 * Reads the client policies from the back end: `GET settings/{user|device}` at the settings'
 * back-end URL answers `{"passwordPolicy": {...}}`.
 */
class ClientPolicyService {
    suspend fun retrieveClientPolicies(target: SettingsTarget): ServiceResult<ClientPolicies> = withContext(Dispatchers.IO) {
        try {
            // Trailing slashes are removed from the back-end URL, and the lowercased enum name is
            // appended. For example, SettingsTarget.DEVICE yields the path ending
            // "settings/device".
            val url = SettingsProvider.get().backendUrl.trimEnd('/').toHttpUrl().newBuilder()
                .addPathSegments("settings/" + target.name.lowercase()).build()
            ClientProvider.get().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    // The response body is read before this check, so the failure message can
                    // include the server's text next to the status code.
                    return@withContext ServiceResult.FAILURE("Failed to retrieve client policies: ${response.code} $body")
                }
                // A reply without "passwordPolicy" still succeeds, but with a null passcodePolicy,
                // so callers must handle that case.
                val policy = JSONObject(body).optJSONObject("passwordPolicy")?.let { PasscodePolicy.fromJson(it) }
                ServiceResult.SUCCESS(ClientPolicies(policy))
            }
        } catch (e: Exception) {
            ServiceResult.FAILURE(e.message ?: "Failed to retrieve client policies.", exception = e)
        }
    }
}
