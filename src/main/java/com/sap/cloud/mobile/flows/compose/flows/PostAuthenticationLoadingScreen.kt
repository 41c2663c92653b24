/*
 * Shows the loading screen with the restore message for a navigation destination. It supplies a
 * lambda that runs post-authentication user handling on the flow captured at construction.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

/**
 * The Loading screen to display during post authentication user management.
 */
internal class PostAuthenticationLoadingScreen(private val flow: AuthenticationFlow) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The lambda is handed to LoadingScreen rather than called here, so postAuthentication
        // runs only when the screen invokes it.
        LoadingScreen(message = R.string.post_onboarding_restore) {
            flow.postAuthentication()
        }
    }
}
