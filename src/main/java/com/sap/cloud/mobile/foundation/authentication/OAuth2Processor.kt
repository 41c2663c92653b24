package com.sap.cloud.mobile.foundation.authentication

import android.net.Uri
import com.sap.cloud.mobile.foundation.model.AbstractOAuthClient
import com.sap.cloud.mobile.foundation.model.OAuthConfig
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Obtains OAuth2 tokens from the endpoints of [config] for [oauthClient], and refreshes them.
 * Calls block and must not run on the main thread.
 */
abstract class OAuth2Processor(
    val config: OAuthConfig,
    val oauthClient: AbstractOAuthClient,
    okHttpClient: OkHttpClient?
) {
    /**
     * Use Proof Key for Code Exchange (S256) in the authorization code flow.
     */
    var enablePKCE = false

    protected val httpClient: OkHttpClient = okHttpClient ?: OkHttpClient()

    /**
     * Runs the sign-in. Returns null when the user cancelled it.
     */
    @Throws(IOException::class)
    abstract fun authenticate(): OAuth2Token?

    /**
     * Gets a new token with the refresh token of [token]. A response without a refresh token
     * keeps the old one.
     */
    @Throws(IOException::class)
    open fun refresh(token: OAuth2Token): OAuth2Token {
        val refreshToken = token.refreshToken ?: throw IOException("The token has no refresh token")
        val newToken = requestToken(
            FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .add("client_id", oauthClient.clientID)
        )
        return if (newToken.refreshToken == null) {
            OAuth2Token(newToken.accessToken, refreshToken, newToken.tokenType, newToken.expiresIn, newToken.createdAt)
        } else newToken
    }

    /**
     * One authorization code request: its URL and the values its redirect is checked against.
     */
    protected inner class AuthorizationRequest {
        val state: String = randomString()
        val codeVerifier: String? = if (enablePKCE) randomString() else null

        val url: String = config.authorizationEndpointUrl.toHttpUrl().newBuilder().apply {
            addQueryParameter("response_type", "code")
            addQueryParameter("client_id", oauthClient.clientID)
            addQueryParameter("redirect_uri", oauthClient.redirectURL)
            addQueryParameter("state", state)
            codeVerifier?.let {
                addQueryParameter("code_challenge", codeChallenge(it))
                addQueryParameter("code_challenge_method", "S256")
            }
        }.build().toString()

        /**
         * Checks the redirect URI and exchanges its code for a token.
         */
        @Throws(IOException::class)
        fun tokenFromRedirect(redirect: Uri): OAuth2Token {
            redirect.getQueryParameter("error")?.let { error ->
                throw IOException("Authorization failed: $error ${redirect.getQueryParameter("error_description") ?: ""}".trim())
            }
            if (redirect.getQueryParameter("state") != state) {
                throw IOException("Authorization response has a wrong state")
            }
            val code = redirect.getQueryParameter("code") ?: throw IOException("Authorization response has no code")
            val form = FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .add("redirect_uri", oauthClient.redirectURL)
                .add("client_id", oauthClient.clientID)
            codeVerifier?.let { form.add("code_verifier", it) }
            return requestToken(form)
        }
    }

    /**
     * Posts [form] to the token endpoint and reads the token from the answer.
     */
    @Throws(IOException::class)
    protected fun requestToken(form: FormBody.Builder): OAuth2Token {
        val request = Request.Builder().url(config.tokenEndpointUrl).post(form.build()).build()
        httpClient.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                throw IOException("Token request failed with HTTP ${response.code}: $body")
            }
            return try {
                OAuth2Token.createOAuth2TokenFromJsonString(body)
            } catch (e: Exception) {
                throw IOException("Token response can't be read", e)
            }
        }
    }

    private companion object {
        val random = SecureRandom()

        fun randomString(): String =
            Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also { random.nextBytes(it) })

        fun codeChallenge(verifier: String): String =
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
    }
}
