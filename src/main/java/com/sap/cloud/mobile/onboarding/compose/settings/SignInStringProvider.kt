package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.compose.runtime.Stable

/**
 * The string provider for the Sign In  Screen.
 */
@Stable
data class SignInStringProvider(
    val title: ((Context) -> String?)? = null,
    val signInButtonCaption: ((Context) -> String?)? = null,
    val forgotPasscodeButtonCaption: ((Context) -> String?)? = null,
    val switchUserButtonCaption: ((Context) -> String?)? = null,
    val resetClientButtonCaption: ((Context) -> String?)? = null,
    val passcodeLabel: ((Context) -> String?)? = null,
    val passcodePlaceholder: ((Context) -> String?)? = null,
    val updateBiometricLabel: ((Context) -> String?)? = null
)
