/*
 * Holds optional lambdas that build launch screen strings from a Context, each lambda or result
 * nullable.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class LaunchScreenContentProvider(
    val title: ((Context) -> String?)? = null,
    val content: ((Context) -> String?)? = null,
    val contentImageDescription: ((Context) -> String?)? = null
)
