package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.authentication.OAuth2PasswordProcessor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.model.OAuth
import com.sap.cloud.mobile.foundation.model.OAuthClientPassword
import okhttp3.OkHttpClient

/**
 * Retrieves an OAuth2 token with the password grant when the primary authentication of the
 * given app config is OAuth and the effective client is a password client; otherwise returns null.
 */
internal fun retrieveCrossLoginOAuthTokenAction(appConfig: AppConfig): OAuth2Token? {
   var appOAuth2Token : OAuth2Token? = null
   if (appConfig.primaryAuthenticationConfig?.authMethod == AuthMethod.OAUTH) {
      val oAuth = appConfig.primaryAuthenticationConfig as OAuth
      val effectiveOAuth = FlowContextRegistry.flowContext.flowActionHandler.getEffectiveOAuthClient(oAuth.config)
      if (effectiveOAuth is OAuthClientPassword) {
         // A new OkHttpClient is created on each call.
         val oAuth2PasswordProcessor = OAuth2PasswordProcessor(oAuth.config, effectiveOAuth, OkHttpClient())
         // PKCE follows the same flow option as the regular OAuth token retrieval.
         oAuth2PasswordProcessor.enablePKCE = FlowContextRegistry.flowContext.flowOptions.oAuthOption.enablePKCE
         // Nothing is caught here, so any exception from authenticate() reaches the caller.
         appOAuth2Token = oAuth2PasswordProcessor.authenticate()
      }
   }
   return appOAuth2Token
}
