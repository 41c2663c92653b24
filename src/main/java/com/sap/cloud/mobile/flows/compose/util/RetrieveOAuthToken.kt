/*
 * Obtains an OAuth token for the app config in the flow context, stores it under the config's
 * service URL, then replaces the context's app config with a rebuilt one. The processor depends on
 * the client: a "password" grant uses the password processor, the CCT or BROWSER web options use
 * the browser processor, and any other option uses a WebView processor. A token passed in from
 * another app is used instead of authenticating. Exceptions become FAILURE results with a
 * localized message, and a blocked-by-admin cause adds its own error code.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.OAuthTokenStore
import com.sap.cloud.mobile.foundation.authentication.OAuth2BrowserProcessor
import com.sap.cloud.mobile.foundation.authentication.OAuth2PasswordProcessor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Processor
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebViewProcessor
import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.model.OAuth
import com.sap.cloud.mobile.foundation.model.OAuthClientPassword

import java.io.IOException

/**
 * When `crossAppOauth2Token` is null, the chosen processor runs the authentication itself.
 */
internal fun retrieveOAuthTokenAction(crossAppOauth2Token: OAuth2Token? = null, helper: OnboardingHelper): ServiceResult<Boolean> {
    val oauthTokenStore = OAuthTokenStore()
    val flowActionHandler = FlowContextRegistry.flowContext.flowActionHandler
    val currentAppConfig = FlowContextRegistry.flowContext.appConfig
    if (currentAppConfig.primaryAuthenticationConfig?.authMethod == AuthMethod.OAUTH) {
        val oAuth = currentAppConfig.primaryAuthenticationConfig as OAuth
        val processor: OAuth2Processor
        val effectiveOAuth = flowActionHandler.getEffectiveOAuthClient(oAuth.config)
        // The grant type is matched as the literal string "password", and the client is then cast
        // to OAuthClientPassword.
        if (effectiveOAuth.grantType == "password") { // OAuth Resource Owner Password Credentials Grant flow
            processor = OAuth2PasswordProcessor(config = oAuth.config, oAuthClientPassword = effectiveOAuth as OAuthClientPassword, okHttpClient = null)
        } else {
            // The WebView processor gets the certificate provider and back press handler of the flow action handler
            val webOption = FlowContextRegistry.flowContext.flowOptions.oAuthOption.webOption
            processor = if (webOption in listOf(
                    OAuth2WebOption.CCT,
                    OAuth2WebOption.BROWSER
                )
            ) {
                OAuth2BrowserProcessor(
                    config = oAuth.config,
                    oauthClient = effectiveOAuth,
                    okHttpClient = null,
                    webOption = webOption
                )
            } else {
                OAuth2WebViewProcessor(
                    config = oAuth.config,
                    oauthClient = effectiveOAuth,
                    okHttpClient = null,
                    certificateProvider = flowActionHandler.certificateProvider,
                    webViewBackPressHandler = flowActionHandler.webViewBackPressHandler()
                )
            }
        }
        // PKCE is set on whichever processor was built, before any authentication runs.
        processor.enablePKCE = FlowContextRegistry.flowContext.flowOptions.oAuthOption.enablePKCE
        try {
            // A token received from another app takes precedence
            val newToken = crossAppOauth2Token ?: processor.authenticate()
            // If the token is null, nothing is stored, but the config is still rebuilt and SUCCESS
            // is returned.
            if (newToken != null) {
                oauthTokenStore.storeToken(newToken, currentAppConfig.serviceUrl)
            }
            // The context is replaced through `copy`, so only its app config changes.
            FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(
                    appConfig =  helper.reconstructAppConfig(currentAppConfig)
            )
        } catch (ioe: IOException) {
            var e: Throwable? = ioe
            // This checks the exception itself and then every cause along its chain. For example,
            // an IOException whose cause's cause is a BlockedByAdminException counts as blocked.
            val blockedByAdmin = (e is BlockedByAdminException) || (e?.let { generateSequence(it.cause) { it.cause }.firstOrNull { it is BlockedByAdminException } } != null)
            if (blockedByAdmin) {
                // The message is the same as for other failures, and only the error code marks the
                // admin block.
                return ServiceResult.FAILURE(helper.context.getString(R.string.oauth_authentication_failed), ServiceErrorCode.REG_BLOCKED_BY_ADMIN)
            } else {
                helper.context.getString(R.string.oauth_authentication_failed).let {
                    return ServiceResult.FAILURE(it)
                }
            }
        } catch (e: Exception) {
            // Non-IO exceptions are logged with their message and give the generic failure with no
            // error code.
            OnboardingHelper.logger.error("OAuth failed: ${e.message}")
            helper.context.getString(R.string.oauth_authentication_failed).let {
                return ServiceResult.FAILURE(it)
            }
        }
    } else {
        // The function requires an OAuth primary authentication config.
        throw IllegalStateException("not oauth app config.")
    }
    // This is reached only after any token was stored and the app config was rebuilt.
    return ServiceResult.SUCCESS(true)
}
