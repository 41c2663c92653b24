/*
 * Adds interceptors to an OkHttpClient by building a new client from it, since OkHttpClient is
 * immutable. The language interceptor is added only when none is present, while the CSRF
 * interceptor is always replaced by one for the given root URL.
 */
package com.sap.mdk.client.foundation

import android.content.Context
import com.sap.cloud.mobile.foundation.common.SDKUtils
import com.sap.cloud.mobile.foundation.networking.CsrfTokenInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun addLanguageInterceptor(context: Context?, okHttpClient: OkHttpClient) : OkHttpClient {
    requireNotNull(context) { "context must not be null" }
    if ((getInterceptorForClass(okHttpClient, LanguageInterceptor::class.java)) == null) {
        return okHttpClient.newBuilder().addInterceptor(LanguageInterceptor(context)).build()
    }
    return okHttpClient
}

fun addCsrfTokenInterceptor(rootUrl: String?, okHttpClient: OkHttpClient) : OkHttpClient {
    requireNotNull(rootUrl) { "rootUrl must not be null" }

    var updatedOkHttpClient = okHttpClient
    // Removal with true runs only when an exact CsrfTokenInterceptor sits among the application
    // interceptors. Removal with false runs every time, and the new interceptor is then appended
    // last.
    if ((getInterceptorForClass(okHttpClient, CsrfTokenInterceptor::class.java)) != null) {
        updatedOkHttpClient = SDKUtils.removeInterceptorByType(updatedOkHttpClient, CsrfTokenInterceptor::class, true)
    }
    updatedOkHttpClient = SDKUtils.removeInterceptorByType(updatedOkHttpClient, CsrfTokenInterceptor::class, false)
    updatedOkHttpClient = updatedOkHttpClient.newBuilder().addInterceptor(CsrfTokenInterceptor(rootUrl)).build()
    return updatedOkHttpClient
}

private fun getInterceptorForClass(
    client: OkHttpClient,
    desiredClass: Class<*>?
): Interceptor? {
    for (interceptor in client.interceptors) {
        // Exact class match, so subclasses are not found, and network interceptors are not
        // searched.
        if (interceptor.javaClass == desiredClass) {
            return interceptor
        }
    }

    return null
}
