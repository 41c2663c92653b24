package com.sap.cloud.mobile.foundation.user

import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.common.BlockedByNetworkPolicy
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SettingsProvider
import com.sap.cloud.mobile.foundation.common.WipedByAdminException
import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * The user calls of the back end at the settings' back-end URL, through the client of
 * [ClientProvider]: `GET user` (the signed-in user as `{"id", "name", "email"}`), `POST user/logout`
 * and `DELETE registration` (form or query fields `userId`, `clientId`, `keepTokenValid`).
 */
class UserService {
    private fun url(path: String) = SettingsProvider.get().backendUrl.trimEnd('/').toHttpUrl().newBuilder()
        .addPathSegments(path)

    suspend fun retrieveUser(): ServiceResult<User> = call(Request.Builder().url(url("user").build()).build()) { body ->
        JSONObject(body).let { User(it.getString("id"), it.optString("name", it.getString("id")), it.optString("email")) }
    }

    /** Logs [userId] out of the back end; with [keepTokenValid] the OAuth token of [clientId] is not revoked. */
    suspend fun logoutUser(userId: String? = null, clientId: String? = null, keepTokenValid: Boolean = false): ServiceResult<Boolean> {
        val form = FormBody.Builder().apply {
            userId?.let { add("userId", it) }
            clientId?.let { add("clientId", it) }
            add("keepTokenValid", keepTokenValid.toString())
        }.build()
        return call(Request.Builder().url(url("user/logout").build()).post(form).build()) { true }
    }

    /** Deletes the registration of [userId] (the signed-in user when null) on the back end. */
    suspend fun deleteRegistration(userId: String? = null, clientId: String? = null): ServiceResult<Boolean> {
        val url = url("registration").apply {
            userId?.let { addQueryParameter("userId", it) }
            clientId?.let { addQueryParameter("clientId", it) }
        }.build()
        return call(Request.Builder().url(url).delete().build()) { true }
    }

    private suspend fun <T> call(request: Request, parse: (String) -> T): ServiceResult<T> = withContext(Dispatchers.IO) {
        if (!ApplicationStates.isNetworkAvailable) {
            return@withContext ServiceResult.FAILURE("No network.", ServiceErrorCode.GENERAL_NO_NETWORK)
        }
        try {
            // The interceptor hands a blocked or wiped response on as the cause of an IOException: that
            // cause, looked for on every cause in the chain, goes on to its catch below.
            try {
                ClientProvider.get().newCall(request).execute()
            } catch (e: IOException) {
                throw generateSequence(e.cause) { it.cause }.firstOrNull { it is BlockedByAdminException || it is BlockedByNetworkPolicy || it is WipedByAdminException } ?: e
            }.use { response ->
                val body = response.body?.string().orEmpty()
                if (response.isSuccessful) ServiceResult.SUCCESS(parse(body))
                else ServiceResult.FAILURE("${request.method} ${request.url.encodedPath} failed: ${response.code} $body")
            }
        } catch (e: BlockedByAdminException) {
            ServiceResult.FAILURE(e.message ?: "Blocked by admin.", ServiceErrorCode.REG_BLOCKED_BY_ADMIN, e)
        } catch (e: BlockedByNetworkPolicy) {
            ServiceResult.FAILURE(e.message ?: "Blocked by network policy.", ServiceErrorCode.REG_BLOCKED_BY_NETWORK_POLICY, e)
        } catch (e: WipedByAdminException) {
            ServiceResult.FAILURE(e.message ?: "Wiped by admin.", ServiceErrorCode.REG_WIPED_BY_ADMIN, e)
        } catch (e: Exception) {
            ServiceResult.FAILURE(e.message ?: "${request.method} ${request.url.encodedPath} failed.", exception = e)
        }
    }
}
