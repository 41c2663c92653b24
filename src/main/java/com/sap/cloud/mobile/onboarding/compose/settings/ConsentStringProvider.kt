/*
 * Holds optional lambdas that produce consent screen texts; ConsentScreenSettings falls back to
 * its resource id when an entry is null.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class ConsentStringProvider(
    val title: ((Context) -> String)? = null,
    val description: ((Context) -> String)? = null,
    val learnMore: ((Context) -> String)? = null,
    val agreeButtonCaption: ((Context) -> String)? = null,
    val disagreeButtonCaption: ((Context) -> String)? = null
)
