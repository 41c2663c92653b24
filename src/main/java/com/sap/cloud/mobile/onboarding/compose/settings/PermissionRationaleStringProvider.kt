/*
 * Holds optional Context-based lambdas for the permission rationale title, description and
 * next-button text, each allowed to return null.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class PermissionRationaleStringProvider(
    val title: ((Context) -> String?)? = null,
    val description: ((Context) -> String?)? = null,
    val nextButtonCaption: ((Context) -> String?)? = null
)
