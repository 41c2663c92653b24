/*
 * Holds optional lambdas that build the confirm screen's title, description and continue caption
 * from a Context, taking precedence over the resource texts.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class QRConfirmStringProvider(
    val title: ((Context) -> String)? = null,
    val description: ((Context) -> String)? = null,
    val continueButtonCaption: ((Context) -> String)? = null
)
