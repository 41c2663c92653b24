package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Provides customized string values which replaces the default string in resources
 *
 * Each function will provide a corresponding value for UI components
 *
 * @property title The title text
 * @property primaryButtonCaption Caption of the primary button
 * @property secondaryButtonCaption Caption of the secondary button
 * @property agreeTermStatement The statement to agree to the terms
 * @property viewTermStatement The statement to view the terms
 */
data class LaunchScreenStringProvider(
    val title: ((Context) -> String?)? = null,
    val primaryButtonCaption: ((Context) -> String?)? = null,
    val secondaryButtonCaption: ((Context) -> String?)? = null,
    val agreeTermStatement: ((Context) -> CharSequence)? = null,
    val viewTermStatement: ((Context) -> CharSequence)? = null,
)
