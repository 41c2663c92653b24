package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

/**
 * Responsible for displaying "authenticating" screen for SAML authentication.
 * Simply shows a LoadingScreen while the SAML login runs.
 */
internal class SamlScreenContent(private val flow: AuthenticationFlow) {
    @Composable
    fun Content(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // A new SamlLoginAction is built on each recomposition, holding only the flow reference.
        LoadingScreen(message = R.string.msg_authenticating, SamlLoginAction(flow))
    }
}
