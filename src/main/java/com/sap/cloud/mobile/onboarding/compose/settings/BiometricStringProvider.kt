package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Data class for supply the localized strings to various components in the
 * [com.sap.cloud.mobile.onboarding.compose.screen.BiometricScreen].
 * @property title the function to provide the localized string for the biometric screen title.
 * @property description the function to provide the localized string for the biometric screen description.
 * @property iconContentDescription the function to provide the localized string for the biometric icon content description.
 * @property biometricAuthTitle the function to provide the localized string for the biometric prompt title.
 * @property biometricCancelButton the function to evaluate the localized string for the biometric prompt cancel button.
 */
data class BiometricStringProvider(
    val title : ((Context) -> String)? = null,
    val description: ((Context) -> String)? = null,
    val iconContentDescription: ((Context) -> String)? = null,
    val biometricAuthTitle: ((Context) -> CharSequence)? = null,
    val biometricCancelButton: ((Context) -> CharSequence)? = null
)
