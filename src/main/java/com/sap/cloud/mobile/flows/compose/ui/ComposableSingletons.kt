package com.sap.cloud.mobile.flows.compose.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

internal object ComposableSingletons
{
    object NotificationActivity {
    val loadingScreen: @Composable () -> Unit = {
        LoadingScreen()
    }

    // Loading screen wrapped in the flow theme
    val themedLoadingScreen: @Composable () -> Unit = {
        FlowComposeTheme {
            // Invokes the unthemed loadingScreen, so both entries show the same loading screen.
            loadingScreen()
        }
    }

}
}
