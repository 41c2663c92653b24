package com.sap.cloud.mobile.foundation.authentication

import java.io.Serializable
import org.json.JSONObject

/**
 * An OAuth2 token as issued by a token endpoint. [toString] gives the JSON form that
 * [createOAuth2TokenFromJsonString] reads back.
 */
class OAuth2Token(
    val accessToken: String,
    val refreshToken: String?,
    val tokenType: String?,
    /** Lifetime in seconds as issued; 0 when the endpoint gave none. */
    val expiresIn: Long,
    /** When the token was issued, in milliseconds since the epoch. */
    val createdAt: Long = System.currentTimeMillis()
) : Serializable {

    /**
     * True once the lifetime has passed; a token without a lifetime never expires here.
     */
    val isExpired: Boolean
        get() = expiresIn > 0 && System.currentTimeMillis() >= createdAt + expiresIn * 1000

    override fun toString(): String = JSONObject().apply {
        put(ACCESS_TOKEN, accessToken)
        refreshToken?.let { put(REFRESH_TOKEN, it) }
        tokenType?.let { put(TOKEN_TYPE, it) }
        put(EXPIRES_IN, expiresIn)
        put(CREATED_AT, createdAt)
    }.toString()

    companion object {
        private const val serialVersionUID = 1L
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val TOKEN_TYPE = "token_type"
        private const val EXPIRES_IN = "expires_in"
        private const val CREATED_AT = "created_at"

        /**
         * Reads a token endpoint response or the output of [toString]. Throws
         * [org.json.JSONException] when the JSON is malformed or has no access token.
         */
        @JvmStatic
        fun createOAuth2TokenFromJsonString(json: String): OAuth2Token {
            val tokenJson = JSONObject(json)
            return OAuth2Token(
                accessToken = tokenJson.getString(ACCESS_TOKEN),
                refreshToken = tokenJson.optString(REFRESH_TOKEN).ifEmpty { null },
                tokenType = tokenJson.optString(TOKEN_TYPE).ifEmpty { null },
                expiresIn = tokenJson.optLong(EXPIRES_IN, 0),
                createdAt = tokenJson.optLong(CREATED_AT, System.currentTimeMillis())
            )
        }
    }
}
