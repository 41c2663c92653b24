/*
 * Renders the basic authentication screen through a registered extension or the default one,
 * wiring cancel to terminating the flow and submit to the basic login action.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.webkit.CookieManager

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.DefaultBasicAuthenticationExtension

/**
 * Responsible for displaying basic authentication screen.
 * Simply shows a BasicAuthenticationExtension.
 */
internal class BasicScreenContent(private val flow: AuthenticationFlow) {
    @Composable
    fun Content(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Clears session cookies each time this composable runs, before the form is shown.
        CookieManager.getInstance().removeSessionCookies {}

        // Falls back to the default extension when the handler supplies none.
        val ext = FlowContextRegistry.flowContext.flowActionHandler.getBasicAuthenticationExtension()
            ?: DefaultBasicAuthenticationExtension()
        ext.CustomBasicScreen(flow.flowViewModel.viewModelScope,
            TerminateFlowAction(flow),
            BasicLoginAction(flow))
    }
}
