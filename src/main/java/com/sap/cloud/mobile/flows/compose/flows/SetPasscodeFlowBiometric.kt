/*
 * Renders a navigation step that shows the biometric screen with the "ENABLE" argument.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.onboarding.compose.screens.BiometricScreen

@Composable
internal fun AnimatedContentScope.SetPasscodeBiometricStep(backStackEntry: NavBackStackEntry) {
    // This differs from RestoreBiometricStep only in passing "ENABLE" instead of "UNLOCK".
    BiometricScreen("ENABLE")
}
