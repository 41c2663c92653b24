package com.sap.cloud.mobile.foundation.model

/**
 * An OAuth client registered for the app: its id, redirect URL and grant type.
 */
abstract class AbstractOAuthClient {
    abstract val clientID: String
    abstract val redirectURL: String
    abstract val grantType: String

    internal fun toJson(): org.json.JSONObject = org.json.JSONObject()
        .put("clientID", clientID)
        .put("redirectURL", redirectURL)
        .put("grantType", grantType)
}

/**
 * A client using the authorization code grant.
 */
data class OAuthClient(
    override val clientID: String,
    override val redirectURL: String,
    override val grantType: String = "authorization_code"
) : AbstractOAuthClient() {

    class Builder {
        private var clientID: String? = null
        private var redirectURL: String? = null
        private var grantType: String = "authorization_code"

        fun clientID(clientID: String) = apply { this.clientID = clientID }
        fun redirectURL(redirectURL: String) = apply { this.redirectURL = redirectURL }
        fun grantType(grantType: String) = apply { this.grantType = grantType }

        fun build(): OAuthClient = OAuthClient(
            requireNotNull(clientID) { "clientID must not be null" },
            requireNotNull(redirectURL) { "redirectURL must not be null" },
            grantType
        )
    }
}

/**
 * A client using the resource owner password grant.
 */
data class OAuthClientPassword(
    override val clientID: String,
    override val redirectURL: String
) : AbstractOAuthClient() {
    override val grantType: String = "password"
}
