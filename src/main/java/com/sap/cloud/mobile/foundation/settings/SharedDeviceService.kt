/*
 * Fetches the back end's shared-device key on the IO dispatcher and combines it with the app's key
 * into one value. That value is the SHA-256 of the UTF-8 bytes of the server key followed by the
 * local key, encoded as Base64 without line breaks. The 32-byte digest always becomes 44
 * characters. Errors are returned as ServiceResult.FAILURE rather than thrown.
 */
package com.sap.cloud.mobile.foundation.settings

import android.util.Base64
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.mobileservices.MobileService
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import java.security.MessageDigest

/**
 * Gives the encryption key of the offline data that all users of a shared device use: the key
 * the back end keeps for the app (`GET settings/sharedDevice` answers `{"encryptionKey": "..."}`)
 * combined with the app's own [key].
 */
class SharedDeviceService(private val key: String) : MobileService() {
    suspend fun getCombinedEncryptionKey(): ServiceResult<String> = withContext(Dispatchers.IO) {
        try {
            val url = SettingsProvider.get().backendUrl.trimEnd('/').toHttpUrl().newBuilder()
                .addPathSegments("settings/sharedDevice").build()
            ClientProvider.get().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // A non-2xx status and a missing or empty "encryptionKey" are handled alike: both
                // mean the shared device feature is off.
                val serverKey = if (response.isSuccessful) JSONObject(body).optString("encryptionKey") else ""
                if (serverKey.isEmpty()) {
                    return@withContext ServiceResult.FAILURE("Shared device is not turned on: ${response.code} $body")
                }
                // The server key comes first. Changing the order, the charset or the digest gives
                // a different combined key for the same inputs.
                val combined = MessageDigest.getInstance("SHA-256").digest((serverKey + key).toByteArray(Charsets.UTF_8))
                ServiceResult.SUCCESS(Base64.encodeToString(combined, Base64.NO_WRAP))
            }
        } catch (e: Exception) {
            ServiceResult.FAILURE(e.message ?: "Failed to get the shared device key.", exception = e)
        }
    }
}
