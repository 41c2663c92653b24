package com.sap.cloud.mobile.flows.compose.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen

/**
 *
 * Creates the NavHost that will contain the navigation screens of the flow.
 * The navigation starts with a loading screen, the flow adds its own nav routes,
 * and a dialog route shows the alert held by the view model.
 *
 * @param flowViewModel The FlowViewModel for this flow and its associated screens.
 * @param navController Navigation controller.
 */
@Composable
internal fun FlowNavHost(flowViewModel: FlowViewModel, navController: NavHostController) {
// The start route must match the loading composable registered below.
NavHost(navController, "step_flow_start", modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
// add standard nav Graph from the flow
val flowContext = FlowContextRegistry.flowContext

val flow = flowContext.flow
// Without a flow, only the loading and dialog routes are registered.
if (flow != null) {
    // Guarded so an already initialized flow is not initialized again before its graph is built.
    if (!flow.isInitialized) {
        flow.initialize()
    }
    flow.buildNavGraph(this)
    // The nav controller stops handling back presses itself once the flow graph is added.
    navController.enableOnBackPressed(false)
}

// add loading screen for Flow start
composable("step_flow_start") {
    LoadingScreen()
}

// Dialog for displaying alert messages
dialog("step_flow_dialog") {
    val dialogState = flowViewModel.dialogState

    FlowComposeTheme {
        val configuration = LocalConfiguration.current
        val context = LocalContext.current
        // Compact widths use the smaller of 280dp and 92% of the screen width, e.g. a 300dp screen
        // gives 276dp; otherwise 560dp. The platform default width is off so this width applies.
        FioriAlertDialog(
            if (ScreenSizeUtil.isWidthCompact(configuration))
                Modifier.width(Math.min(280f, configuration.screenWidthDp * 0.92f).dp)
            else
                Modifier.width(560.dp),
            dialogState.value.title(context),
            dialogState.value.message(context),
            dialogState.value.confirmButtonCaption(context),
            dialogState.value.dismissButtonCaption(context),
            dialogState.value.onConfirm,
            dialogState.value.onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        )
    }
}
}
}
