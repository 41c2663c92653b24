package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Provides customized strings from the app for some of the text in the verify passcode screen
 */
data class VerifyPasscodeStringProvider(
    val title: ((Context) -> String?)? = null,
    val description: ((Context) -> String?)? = null,
    val passcodeLabel: ((Context) -> String?)? = null,
    val passcodePlaceholder: ((Context) -> String?)? = null,
    val doneButtonCaption: ((Context) -> String?)? = null,
    val backButtonCaption: ((Context) -> String?)? = null
)
