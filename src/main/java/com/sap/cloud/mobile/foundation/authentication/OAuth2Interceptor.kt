package com.sap.cloud.mobile.foundation.authentication

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the token kept in [tokenStore] for the request's server as a bearer token. An expired
 * token, or a 401 answer, makes it refresh the token (or sign in again through [oauth2Processor]
 * when that fails), store the new token and send the request once more.
 */
class OAuth2Interceptor(processor: OAuth2Processor, store: OAuth2TokenStore) : Interceptor {
    val oauth2Processor: OAuth2Processor = processor
    val tokenStore: OAuth2TokenStore = store

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        var token = tokenStore.getToken(url)
        if (token != null && token.isExpired) {
            token = renewToken(url, token) ?: token
        }
        val response = chain.proceed(authorize(request, token))
        if (response.code != 401) {
            return response
        }
        // Without a new token (sign-in cancelled) the 401 answer is handed back.
        val newToken = renewToken(url, token) ?: return response
        response.close()
        return chain.proceed(authorize(request, newToken))
    }

    private fun authorize(request: Request, token: OAuth2Token?): Request =
        token?.let { request.newBuilder().header("Authorization", "Bearer ${it.accessToken}").build() } ?: request

    /**
     * One renewal at a time: a caller that waited finds the token another one stored.
     */
    @Synchronized
    private fun renewToken(url: String, stale: OAuth2Token?): OAuth2Token? {
        val current = tokenStore.getToken(url)
        if (current != null && current.accessToken != stale?.accessToken && !current.isExpired) {
            return current
        }
        val renewed = stale?.refreshToken?.let {
            try {
                oauth2Processor.refresh(stale)
            } catch (e: IOException) {
                null
            }
        } ?: run {
            tokenStore.deleteToken(url)
            oauth2Processor.authenticate()
        }
        renewed?.let { tokenStore.storeToken(it, url) }
        return renewed
    }
}
