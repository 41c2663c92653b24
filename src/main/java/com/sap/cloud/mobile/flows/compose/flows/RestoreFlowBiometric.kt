/*
 * Renders a navigation step that shows the biometric screen with the "UNLOCK" argument.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.onboarding.compose.screens.BiometricScreen

@Composable
internal fun AnimatedContentScope.RestoreBiometricStep(backStackEntry: NavBackStackEntry) {
    // This differs from SetPasscodeBiometricStep only in passing "UNLOCK" instead of "ENABLE".
    BiometricScreen("UNLOCK")
}
