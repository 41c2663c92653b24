package com.sap.cloud.mobile.flows.compose.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

internal object ComposableSingletons
{
    object NotificationActivity {
    val lambda1: @Composable () -> Unit = {
        LoadingScreen()
    }

    // Loading screen wrapped in the flow theme
    val lambda2: @Composable () -> Unit = {
        FlowComposeTheme {
            // Invokes the unthemed lambda1, so both entries show the same loading screen.
            lambda1()
        }
    }

}
}
