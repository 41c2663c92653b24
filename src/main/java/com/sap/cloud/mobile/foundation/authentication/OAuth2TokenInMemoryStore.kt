package com.sap.cloud.mobile.foundation.authentication

import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps tokens for the life of the process, keyed by the host of the url, so every URL of one
 * server finds the same token.
 */
class OAuth2TokenInMemoryStore : OAuth2TokenStore {
    private val tokens = ConcurrentHashMap<String, OAuth2Token>()

    override fun storeToken(token: OAuth2Token, url: String) {
        tokens[key(url)] = token
    }

    override fun getToken(url: String): OAuth2Token? = tokens[key(url)]

    override fun deleteToken(url: String) {
        tokens.remove(key(url))
    }

    private fun key(url: String): String = url.toHttpUrlOrNull()?.host ?: url
}
