package com.sap.cloud.mobile.foundation.authentication

/**
 * Keeps OAuth2 tokens per server. The url may be any URL of the server; implementations decide how
 * much of it forms the key.
 */
interface OAuth2TokenStore {
    fun storeToken(token: OAuth2Token, url: String)

    fun getToken(url: String): OAuth2Token?

    fun deleteToken(url: String)
}
