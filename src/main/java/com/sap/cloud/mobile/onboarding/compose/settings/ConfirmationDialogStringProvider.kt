/*
 * Holds optional lambdas that build dialog texts from a Context; the message lambda also takes a
 * nullable extra argument.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

data class ConfirmationDialogStringProvider(
    val messageFunc: ((Context, Any?) -> String)? = null,
    val titleFunc: ((Context) -> String?)? = null,
    val positiveButtonFunc: ((Context) -> String?)? = null,
    val negativeButtonFunc: ((Context) -> String?)? = null
)
