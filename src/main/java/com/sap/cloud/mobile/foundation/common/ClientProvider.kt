package com.sap.cloud.mobile.foundation.common

import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates
import okhttp3.OkHttpClient

/**
 * Holds the OkHttpClient the whole app sends its requests with.
 */
object ClientProvider {
    private var client: OkHttpClient? = null

    /**
     * @throws IllegalStateException if no client was set
     */
    @JvmStatic
    @Synchronized
    fun get(): OkHttpClient = client
        ?: throw IllegalStateException("OkHttpClient is not set. Use ClientProvider.set() to provide one.")

    @JvmStatic
    @Synchronized
    fun set(client: OkHttpClient) {
        this.client = client
        ApplicationStates.httpClientReady = true
    }
}
