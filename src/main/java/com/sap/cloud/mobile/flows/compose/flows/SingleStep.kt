/*
 * Wraps a single animated screen route as its own flow with nothing to initialize, and starting
 * the flow just navigates to that route.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

/**
 * The flow name is the route cut at the first slash and then at the first question mark, so
 * "detail/{id}" gives "detail".
 */
class SingleStep(context: Context, val route: String, val args: List<NamedNavArgument> = emptyList(),
                 val content: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit) : BaseFlow(context, route.split("/")[0].split("?")[0]) {
    override fun start(popRoute: String?) {
        navigateTo(route, popRoute)
    }

    override fun initialize() {
        // do nothing, nothing to init
    }
}
