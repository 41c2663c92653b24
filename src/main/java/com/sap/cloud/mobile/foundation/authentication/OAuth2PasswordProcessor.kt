package com.sap.cloud.mobile.foundation.authentication

import com.sap.cloud.mobile.foundation.model.OAuthConfig
import com.sap.cloud.mobile.foundation.model.OAuthClientPassword
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient

/**
 * Resource owner password credentials flow: the credentials of [oAuthClientPassword] are sent
 * straight to the token endpoint, with no page shown.
 */
class OAuth2PasswordProcessor(
    config: OAuthConfig,
    private val oAuthClientPassword: OAuthClientPassword,
    okHttpClient: OkHttpClient?
) : OAuth2Processor(config, oAuthClientPassword, okHttpClient) {

    @Throws(IOException::class)
    override fun authenticate(): OAuth2Token = requestToken(
        FormBody.Builder()
            .add("grant_type", "password")
            .add("client_id", oAuthClientPassword.clientID)
            .add("username", oAuthClientPassword.username)
            .add("password", oAuthClientPassword.password)
    )
}
