package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

/** The basic step: user name and password, through the app's basic authentication extension. */
@Composable
internal fun AnimatedContentScope.basicStep(flow: AuthenticationFlow, entry: NavBackStackEntry) {
    remember(flow) { BasicScreenContent(flow) }.Content(this, entry)
}

/** The OAuth step: the sign-in page, while a busy screen shows. */
@Composable
internal fun AnimatedContentScope.oauthStep(flow: AuthenticationFlow, entry: NavBackStackEntry) {
    remember(flow) { AuthenticatingScreenContent(flow) }.Content(this, entry)
}

/** The SAML step. */
@Composable
internal fun AnimatedContentScope.samlStep(flow: AuthenticationFlow, entry: NavBackStackEntry) {
    remember(flow) { SamlScreenContent(flow) }.Content(this, entry)
}

/** The certificate step. */
@Composable
internal fun AnimatedContentScope.certificateStep(flow: AuthenticationFlow, entry: NavBackStackEntry) {
    with(remember(flow) { CertificateLoadingScreen(flow) }) { invoke(entry) }
}

/** After any sign-in: the user is read from the back end and stored on the device. */
@Composable
internal fun AnimatedContentScope.postAuthenticationStep(flow: AuthenticationFlow, entry: NavBackStackEntry) {
    with(remember(flow) { PostAuthenticationLoadingScreen(flow) }) { invoke(entry) }
}
