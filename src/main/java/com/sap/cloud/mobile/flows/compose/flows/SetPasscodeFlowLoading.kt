/*
 * Renders a navigation step that shows the loading screen, passing it a string resource ID.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

@Composable
internal fun AnimatedContentScope.SetPasscodeLoadingStep(backStackEntry: NavBackStackEntry) {
    // Unlike ActivationLoadingStep, this passes a resource ID, so the text comes from this
    // module's R.string resources and can be localized.
    LoadingScreen(R.string.post_set_passcode_desc_user_data)
}
