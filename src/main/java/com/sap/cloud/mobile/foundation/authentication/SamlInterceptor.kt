package com.sap.cloud.mobile.foundation.authentication

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When the server answers with the SAML challenge header, signs in through [processor] and sends
 * the request again (its cookies then come from the new session).
 */
class SamlInterceptor(private val processor: SamlWebViewProcessor) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val config = processor.config
        if (response.header(config.challengeHeaderName) != config.challengeHeaderValue) {
            return response
        }
        response.close()
        synchronized(processor) { processor.authenticate() }
        return chain.proceed(chain.request())
    }
}
