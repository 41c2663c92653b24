/*
 * Bundles optional text functions, one per screen label, that BasicAuthenticationScreenSettings
 * checks before its resource IDs. A null field leaves that label on its resource, so setting one
 * lambda overrides just that label.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class BasicAuthenticationStringFuncProvider(
    val title: ((Context) -> String)? = null,
    val description: ((Context) -> String)? = null,
    val userName: ((Context) -> String)? = null,
    val userNamePlaceholder: ((Context) -> String)? = null,
    val password: ((Context) -> String)? = null,
    val passwordPlaceholder: ((Context) -> String)? = null,
    val signInButtonCaption: ((Context) -> String)? = null,
    val cancelButtonCaption: ((Context) -> String)? = null,
)
