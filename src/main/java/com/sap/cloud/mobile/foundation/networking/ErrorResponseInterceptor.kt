/*
 * Passes each request on, and for any unsuccessful response fires an application-inactive event
 * when the server flags the version inactive, then, for a gzip-encoded body, replaces the status
 * message with the decompressed body text.
 */
package com.sap.cloud.mobile.foundation.networking

import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates
import com.sap.cloud.mobile.foundation.mobileservices.SDKEvent
import okhttp3.Interceptor
import okhttp3.Response
import okio.GzipSource
import okio.buffer

/**
 * Interceptor that check whether an http response error is available.
 *
 * Note: The body of an error response is read with peekBody, so it stays available to later consumers.
 */
class ErrorResponseInterceptor: Interceptor {
    private fun handleAppInactive(response: Response) {
        // String.toBoolean gives true only for "true" in any case; a missing header gives null, so
        // neither of those fires the event.
        val isInactive =  response.header("X-APP-VERSION-INACTIVE")?.toBoolean()
        if(isInactive!=null && isInactive) {
            val activeVersion = response.header("X-APP-VERSIONS-ACTIVE")
            ApplicationStates.fireEvent(SDKEvent.ApplicationInactive(activeVersion))
        }
    }

    @SuppressWarnings
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())
        if(!response.isSuccessful){
            handleAppInactive(response)
            if (response.body != null) {
                // peekBody copies at most 1024 * 1024 = 1,048,576 bytes, leaving the original body
                // unread.
                @Suppress("MagicNumber")
                val body = response.peekBody((1024 * 1024).toLong())
                val encoding = response.header("Content-Encoding") ?: ""
                // Matching ignores case, so "GZIP" also qualifies.
                if (encoding.equals("gzip", true)) {
                    response = response.newBuilder().message(
                        GzipSource(body.source()).buffer().readUtf8()
                    ).build()
                }
            }
        }
        return response
    }
}
