package com.sap.cloud.mobile.flows.compose.ext

import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption

/**
 * Option to customize how to perform OAuth authorization step.
 * @property webOption How to rendering OAuth webpage if needed (default is [OAuth2WebOption.WEB_VIEW]).
 * @property enablePKCE whether PKCE should be enabled. Default is true.
 * @property showAuthDialog whether during authorization step authentication dialog can be shown. Default is true.
 */
data class OAuthOption(
    val webOption: OAuth2WebOption = OAuth2WebOption.WEB_VIEW,
    val enablePKCE: Boolean = true,
    val showAuthDialog: Boolean = true
)
