/*
 * Holds optional caption lambdas; EulaScreenSettings uses its string resources when a lambda or
 * its result is null.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class EulaStringProvider(
    val agreeButtonCaption: ((Context) -> String?)? = null,
    val disagreeButtonCaption: ((Context) -> String?)? = null
)
