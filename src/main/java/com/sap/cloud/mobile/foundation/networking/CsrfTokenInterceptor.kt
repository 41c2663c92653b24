package com.sap.cloud.mobile.foundation.networking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds an X-CSRF-Token to modifying requests (all but GET, HEAD and OPTIONS). The token is fetched
 * from [url] with "X-CSRF-Token: Fetch" on first need, kept, and fetched again when the server
 * answers 403 with "X-CSRF-Token: Required".
 */
class CsrfTokenInterceptor(private val url: String) : Interceptor {
    @Volatile
    private var token: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method.uppercase() in SAFE_METHODS || request.header(HEADER) != null) {
            return chain.proceed(request)
        }
        val response = chain.proceed(withToken(request, token ?: fetchToken(chain)))
        if (response.code == 403 && response.header(HEADER).equals(REQUIRED, ignoreCase = true)) {
            response.close()
            token = null
            return chain.proceed(withToken(request, fetchToken(chain)))
        }
        return response
    }

    private fun withToken(request: Request, value: String?): Request =
        value?.let { request.newBuilder().header(HEADER, it).build() } ?: request

    private fun fetchToken(chain: Interceptor.Chain): String? {
        val fetch = Request.Builder().url(url).get().header(HEADER, FETCH).build()
        chain.proceed(fetch).use { response ->
            token = response.header(HEADER)?.takeUnless { it.equals(REQUIRED, ignoreCase = true) }
        }
        return token
    }

    companion object {
        private const val HEADER = "X-CSRF-Token"
        private const val FETCH = "Fetch"
        private const val REQUIRED = "Required"
        private val SAFE_METHODS = setOf("GET", "HEAD", "OPTIONS")
    }
}
