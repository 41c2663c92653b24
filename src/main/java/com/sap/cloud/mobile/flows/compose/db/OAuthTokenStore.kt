package com.sap.cloud.mobile.flows.compose.db

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.authentication.OAuth2TokenStore
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps the OAuth tokens in the secure store of the current user, keyed by the host of the url,
 * as [UserSecureStoreDelegate.getOAuthToken] reads them.
 */
internal class OAuthTokenStore : OAuth2TokenStore {
    private fun key(url: String): String = url.toHttpUrlOrNull()?.host ?: url

    override fun storeToken(token: OAuth2Token, url: String) {
        FlowContextRegistry.userStoreManager.saveData(key(url), token)
    }

    override fun getToken(url: String): OAuth2Token? =
        if (FlowContextRegistry.userStoreManager.isStoreOpen) FlowContextRegistry.userStoreManager.getData(key(url)) else null

    override fun deleteToken(url: String) {
        FlowContextRegistry.userStoreManager.clearData(key(url))
    }
}
