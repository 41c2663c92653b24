package com.sap.cloud.mobile.foundation.authentication

/**
 * Where a SAML sign-in starts and ends, and how the server asks for one.
 *
 * @property authUrl page that starts the sign-in.
 * @property challengeHeaderName response header by which the server asks for a sign-in.
 * @property challengeHeaderValue value of that header.
 * @property finishUrl page that ends the sign-in; null ends it on the first page back on the host
 * of [authUrl] after the identity provider.
 */
class SamlConfiguration private constructor(
    val authUrl: String,
    val challengeHeaderName: String,
    val challengeHeaderValue: String,
    val finishUrl: String?
) {
    class Builder {
        private var authUrl: String? = null
        private var challengeHeaderName = DEFAULT_CHALLENGE_HEADER_NAME
        private var challengeHeaderValue = DEFAULT_CHALLENGE_HEADER_VALUE
        private var finishUrl: String? = null

        fun authUrl(authUrl: String) = apply { this.authUrl = authUrl }

        fun challengeHeaderName(challengeHeaderName: String) = apply { this.challengeHeaderName = challengeHeaderName }

        fun challengeHeaderValue(challengeHeaderValue: String) = apply { this.challengeHeaderValue = challengeHeaderValue }

        fun finishUrl(finishUrl: String) = apply { this.finishUrl = finishUrl }

        fun build(): SamlConfiguration = SamlConfiguration(
            requireNotNull(authUrl) { "authUrl must be set" }, challengeHeaderName, challengeHeaderValue, finishUrl
        )
    }

    companion object {
        const val DEFAULT_CHALLENGE_HEADER_NAME = "X-Login-Challenge"
        const val DEFAULT_CHALLENGE_HEADER_VALUE = "saml"
    }
}
