package com.sap.cloud.mobile.foundation.model

/**
 * One entry of the "auth" list of an [AppConfig].
 */
abstract class AbstractAuth {
    abstract val authMethod: AuthMethod
}

/**
 * OAuth authentication with its [config].
 */
data class OAuth(val config: OAuthConfig) : AbstractAuth() {
    override val authMethod: AuthMethod = AuthMethod.OAUTH

    class Builder {
        private var config: OAuthConfig? = null

        fun config(config: OAuthConfig) = apply { this.config = config }

        fun build(): OAuth = OAuth(requireNotNull(config) { "config must not be null" })
    }
}

/**
 * SAML authentication; [config] names the challenge header and the finish endpoint.
 */
data class SamlAuth(val config: SamlAuthConfig?) : AbstractAuth() {
    override val authMethod: AuthMethod = AuthMethod.SAML
}

data class SamlAuthConfig(
    val authChallengeHeader: String? = null,
    val authChallengeHeaderValue: String? = null,
    val finishEndPointUrl: String? = null,
    val finishParameter: String? = null,
    val finishParameterValue: String? = null
)

/**
 * An authentication that needs no settings: basic, client certificate, API key only, or none.
 */
data class OtherAuth(override val authMethod: AuthMethod) : AbstractAuth()
