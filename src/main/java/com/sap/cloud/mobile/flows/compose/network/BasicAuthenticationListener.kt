package com.sap.cloud.mobile.flows.compose.network

/**
 * Called with null when the user provided no credentials.
 */
public interface BasicAuthenticationListener {

    /**
     * Inform the listener that authentication has completed and returns the given credentials.
     *
     * @param credentials Pair containing the username and password the user provided.
     */
   public fun onAuthenticationDone(credentials: Pair<String, String>? = null)
}
