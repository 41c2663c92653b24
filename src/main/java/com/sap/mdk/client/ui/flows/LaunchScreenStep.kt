/*
 * Renders the launch step of the onboarding flow as one composable that shows either the EULA or
 * the launch screen with its dialogs. The EULA screen replaces the launch screen while showEula is
 * true. Its agree, disagree and back actions all go through LaunchScreenCloseHandler, and the
 * launch screen's link listener gets ShowEulaOnSelectAction on the same state. Dialog visibility
 * and the busy spinner are remembered boolean states that the action objects flip, so each action
 * changes what the next recomposition draws. Connection validity and the activation option are
 * read again on every recomposition, and they decide which action the primary button gets.
 */
package com.sap.mdk.client.ui.flows

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.ActivationOption
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.onboarding.compose.screens.EulaScreen
import com.sap.cloud.mobile.onboarding.compose.screens.LaunchScreen
import com.sap.cloud.mobile.onboarding.compose.screens.LaunchScreenState
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.onboarding.appConfigInstance

/**
 * The welcome step of the onboarding ("step_custom_welcome"): the app's launch screen, with its
 * EULA shown first unless the app excludes it. The primary button continues with the current
 * connection settings (or offers to scan a new QR code) when they are valid, otherwise it scans a
 * QR code; the secondary button enters demo mode.
 */
internal class LaunchScreenStep(
    private val flow: BaseFlow,
    private val handler: MDKFlowActionHandler,
) : ComposableFlowStep {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, navBackstackEntry: NavBackStackEntry) {
        val appConfig = appConfigInstance
        // Remembered for as long as this step stays in the composition; ShowEulaStateInitializer
        // decides from the app configuration whether the EULA comes first.
        val showEula = remember { ShowEulaStateInitializer(appConfig)() }
        val state = remember {
            // When the app excludes the EULA, the term links are hidden and agreement starts out
            // as given.
            LaunchScreenState(showTermLinks = !appConfig.excludeEulaStatus, defaultAgreeStatus = appConfig.excludeEulaStatus)
        }
        val chooseDialogVisible = remember { mutableStateOf(false) }
        val urlUnreachableDialogVisible = remember { mutableStateOf(false) }
        val unavailableConnectionDialogVisible = remember { mutableStateOf(false) }
        val isBusy = remember { mutableStateOf(false) }
        // Not remembered, so the current settings are checked again on each recomposition.
        val hasValidSettings = appConfig.isConnectionSettingsValid()
        // Scanning is offered unless the flow's activation option is DS_ONLY.
        val enableScanQRCode = FlowContextRegistry.flowContext.flowOptions.activationOption != ActivationOption.DS_ONLY

        if (showEula.value) {
            val onClose = LaunchScreenCloseHandler(state, showEula)
            BackHandler(onBack = CloseWithFalseOnBackAction(onClose))
            EulaScreen(
                settings = LocalScreenSettings.current.eulaSettings,
                agreeViewClickListener = CloseWithTrueAction(onClose),
                disagreeViewClickListener = CloseWithFalseAction(onClose),
            )
            // Nothing else of this step is drawn while the EULA is up, not even the dialogs below.
            return
        }

        // Example: valid settings with scanning allowed open the choice dialog. Valid settings
        // under DS_ONLY continue directly. Invalid settings with scanning allowed start a scan,
        // and with neither the unavailable-connection dialog appears.
        val primaryAction: () -> Unit = when {
            hasValidSettings && enableScanQRCode -> ShowChooseDialogAction(chooseDialogVisible)
            hasValidSettings -> ContinueWithCurrentAction(handler, flow, urlUnreachableDialogVisible, isBusy)
            enableScanQRCode -> ScanNewQrAction(handler, flow)
            else -> ShowUnavailableConnectionDialogAction(unavailableConnectionDialogVisible)
        }
        val settings = LocalScreenSettings.current.launchScreenSettings
        Box(modifier = Modifier.fillMaxSize()) {
            // The secondary button exists only when the app parameters hold a non-empty
            // DemoButtonText; otherwise a null listener is passed. The primary caption is replaced
            // through ScanButtonTextProvider only when the settings already carry a string
            // provider.
            LaunchScreen(
                state = state,
                primaryViewClickListener = primaryAction,
                secondaryViewClickListener = handler.appParams.optString("DemoButtonText").takeIf { it.isNotEmpty() }
                    ?.let { EnterDemoModeAction(handler, flow) },
                launchScreenSettings = settings.copy(
                    stringProvider = settings.stringProvider?.copy(
                        primaryButtonCaption = ScanButtonTextProvider(hasValidSettings, enableScanQRCode, handler)
                    )
                ),
                linkClickListener = ShowEulaOnSelectAction(showEula),
            )
            // Centred over the launch screen while isBusy is set; only the two continue actions
            // are given that state.
            if (isBusy.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }

        if (chooseDialogVisible.value) {
            // Continue uses the current settings in the same way as the primary action without
            // scanning, the other button starts a new QR scan, and dismissing only hides the
            // dialog.
            AlertDialog(
                onDismissRequest = { chooseDialogVisible.value = false },
                title = { Text(stringResource(R.string.select_option_string)) },
                confirmButton = {
                    TextButton(onClick = ChooseDialogContinueAction(chooseDialogVisible, handler, flow, urlUnreachableDialogVisible, isBusy)) {
                        Text(stringResource(R.string.continue_with_same_string))
                    }
                },
                dismissButton = {
                    TextButton(onClick = ChooseDialogScanAction(chooseDialogVisible, handler, flow)) {
                        Text(stringResource(R.string.scan_new_qr_code_string))
                    }
                },
            )
        }
        if (urlUnreachableDialogVisible.value) {
            // Dismissing the dialog and pressing OK use the same hide action.
            AlertDialog(
                onDismissRequest = HideUrlUnreachableDialogAction(urlUnreachableDialogVisible),
                text = { Text(stringResource(R.string.server_unreachable_key)) },
                confirmButton = {
                    TextButton(onClick = HideUrlUnreachableDialogAction(urlUnreachableDialogVisible)) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
            )
        }
        if (unavailableConnectionDialogVisible.value) {
            // Shown when there are neither valid settings nor QR scanning to offer.
            AlertDialog(
                onDismissRequest = HideUnavailableConnectionDialogAction(unavailableConnectionDialogVisible),
                text = { Text(stringResource(R.string.empty_connection_settings_waring)) },
                confirmButton = {
                    TextButton(onClick = HideUnavailableConnectionDialogAction(unavailableConnectionDialogVisible)) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
            )
        }
    }
}
