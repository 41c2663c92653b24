/*
 * Shows the loading screen with the authenticating message for a navigation destination. It hands
 * the screen a CertLoginAction bound to the flow captured at construction.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

/**
 * The Loading screen to display during authentication.
 */
internal class CertificateLoadingScreen(private val flow: AuthenticationFlow) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The action is passed by position after the named message, so it fills LoadingScreen's
        // second parameter.
        LoadingScreen(
            message = R.string.msg_authenticating,
            CertLoginAction(flow)
        )
    }
}
