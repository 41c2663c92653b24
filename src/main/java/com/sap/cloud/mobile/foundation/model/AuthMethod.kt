package com.sap.cloud.mobile.foundation.model

/**
 * Authentication methods an [AppConfig] can name.
 */
enum class AuthMethod {
    OAUTH, SAML, CERTS, BASIC, NONE, CF_API_KEY_ONLY
}
