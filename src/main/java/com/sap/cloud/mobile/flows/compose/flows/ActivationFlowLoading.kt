/*
 * Renders a navigation step that shows the loading screen, called with no arguments.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

/**
 * The receiver and parameter match the content lambda of a navigation-compose destination.
 */
@Composable
internal fun AnimatedContentScope.ActivationLoadingStep(backStackEntry: NavBackStackEntry) {
    LoadingScreen()
}
