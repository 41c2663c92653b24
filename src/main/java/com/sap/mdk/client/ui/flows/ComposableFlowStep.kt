package com.sap.mdk.client.ui.flows

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The content of a custom flow step, in the form SingleStep takes it.
 */
fun interface ComposableFlowStep {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackstackEntry: NavBackStackEntry)
}
