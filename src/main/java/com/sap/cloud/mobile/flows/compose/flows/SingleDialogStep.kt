/*
 * Wraps a single dialog route as its own flow with nothing to initialize, and starting the flow
 * just navigates to that route.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

/**
 * The flow name is the route cut at the first slash and then at the first question mark, for
 * example "alert?msg={m}" gives "alert".
 */
class SingleDialogStep(context: Context, val route: String, val dialogProperties: DialogProperties = DialogProperties(), val args: List<NamedNavArgument> = emptyList(),
                       val content: @Composable (NavBackStackEntry) -> Unit) : BaseFlow(context, route.split("/")[0].split("?")[0]) {
    override fun start(popRoute: String?) {
        navigateTo(route, popRoute)
    }

    override fun initialize() {
        // do nothing, nothing to init
    }
}
