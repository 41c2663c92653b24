/*
 * When a caller has already set SAP-PASSPORT, the request goes on unchanged. Otherwise a rebuilt
 * copy carrying PassportManager's current value is sent, so one interceptor works for both kinds
 * of caller.
 */
package com.sap.cloud.mobile.foundation.networking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the passport header of [PassportManager] to requests that carry none.
 */
class PassportInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HEADER) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(HEADER, PassportManager.getPassportHeader()).build())
    }

    companion object {
        private const val HEADER = "SAP-PASSPORT"
    }
}
