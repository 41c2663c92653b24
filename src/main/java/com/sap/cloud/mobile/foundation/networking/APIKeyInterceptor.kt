/*
 * Puts the APIKey header on each outgoing OkHttp request, replacing any value already set, then
 * lets the chain proceed.
 */
package com.sap.cloud.mobile.foundation.networking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the application's API key with every request.
 */
class APIKeyInterceptor(private val apiKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, apiKey).build())

    companion object {
        private const val HEADER = "APIKey"
    }
}
