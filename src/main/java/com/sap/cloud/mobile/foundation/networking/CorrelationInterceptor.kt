package com.sap.cloud.mobile.foundation.networking

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives every request a new correlation id header, unless the caller set one.
 */
class CorrelationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HEADER) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(HEADER, UUID.randomUUID().toString()).build())
    }

    companion object {
        private const val HEADER = "X-CorrelationID"
    }
}
