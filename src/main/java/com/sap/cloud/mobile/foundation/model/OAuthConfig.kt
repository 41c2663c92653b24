package com.sap.cloud.mobile.foundation.model

/**
 * Endpoints and clients of an OAuth authentication. [clients] are the authorization code clients,
 * [allOAuthClients] every client of the configuration.
 */
data class OAuthConfig(
    val authorizationEndpointUrl: String,
    val tokenEndpointUrl: String,
    val carinaEndpointUrl: String? = null,
    val clients: List<OAuthClient> = emptyList(),
    val allOAuthClients: List<AbstractOAuthClient> = clients
)
