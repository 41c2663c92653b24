/*
 * Provides two composable onboarding steps that each produce an AppConfig: one asks the discovery
 * service for it by domain, the other reads a QR code and builds it from the scanned text. Both
 * run their work in the FlowViewModel's viewModelScope, so a request is not cancelled when the
 * composable recomposes. Both read the current appID from FlowContextRegistry.flowContext, so that
 * registry must already hold a flow context. The QR path tries the flow action handler first and
 * falls back to the AppConfig factory chosen by the flow's QR secure option.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.QRCodeSecureOption
import com.sap.cloud.mobile.flows.compose.ui.FlowViewModel
import com.sap.cloud.mobile.foundation.common.DiscoveryService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.AppConfigException
import com.sap.cloud.mobile.foundation.model.propertyMissing
import com.sap.cloud.mobile.onboarding.compose.screens.ActivationDiscoveryScreen
import com.sap.cloud.mobile.onboarding.compose.screens.LaserScannerConfig
import com.sap.cloud.mobile.onboarding.compose.screens.QRReaderScreen
import com.sap.cloud.mobile.onboarding.compose.screens.rememberDiscoveryScreenState
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An experimental composable providing a wrapper for discovery service.
 *
 * @param block block to process when the discovery service returns the AppConfig.
 */
@ExperimentalOnboardingCompose
@Composable
internal fun DiscoveryActivation(block: (AppConfig) -> Unit) {
    // The view model is scoped to this owner, so the composable fails at once with an error if the
    // composition provides none.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val flowViewModel: FlowViewModel =
        viewModel(viewModelStoreOwner = viewModelStoreOwner)
    val context = LocalContext.current
    val discoveryState = rememberDiscoveryScreenState()
    // Each start click launches a coroutine that sets the busy state before the lookup and clears
    // it on both success and failure.
    ActivationDiscoveryScreen(discoveryState, startButtonClickListener = { domain ->
        flowViewModel.viewModelScope.launch {
            discoveryState.busyState.value = true
            val discoveryService = DiscoveryService(context)
            val result =
                discoveryService.retrieveAppConfig(
                    domain,
                    FlowContextRegistry.flowContext.appConfig.appID
                )
            if (result is ServiceResult.SUCCESS) {
                discoveryState.busyState.value = false
                // The config goes to the caller's block from inside the coroutine.
                block(result.data!!)
            } else if (result is ServiceResult.FAILURE) {
                discoveryState.busyState.value = false
                // The failure message goes to the screen's error state for display.
                discoveryState.errorState.value = result.message
            }
        } // viewModelScope.launch
    })  // ActivationDiscoveryScreen()
}

@ExperimentalOnboardingCompose
@Composable
internal fun QRCodeReader(
    flow: ActivationFlow,
    onClose: () -> Unit,
    onPermissionDenied: () -> Unit,
    processAppConfig: (AppConfig) -> Unit
) {
    val context = LocalContext.current
    // While this is true, newly detected codes are ignored, so one bad scan raises only one
    // dialog; rememberSaveable keeps the flag across configuration changes.
    val errorState = rememberSaveable { mutableStateOf(false) }
    val permissionRationaleSettings =
        LocalScreenSettings.current.permissionRationaleSettings.first { it.permission == Manifest.permission.CAMERA }
    val scannerVisibleState = rememberSaveable { mutableStateOf(true) }

    // Order per scan: validate, parse through the handler on the IO dispatcher, fall back to
    // AppConfig parsing, check auth, then hand off.
    val codeHandling = { result: String ->
        if (!errorState.value) {
            flow.flowViewModel.viewModelScope.launch {
                try {
                    val serviceResult =
                        FlowContextRegistry.flowContext.flowActionHandler.validateBarcode(result)
                    if (serviceResult is ServiceResult.FAILURE) {
                        // A validation failure becomes an exception so that the single catch below
                        // reports every kind of error the same way.
                        throw IllegalStateException(serviceResult.message.toString())
                    }
                    // A null result from the handler means it gave no config, and the secure
                    // option decides how the raw text is parsed.
                    var appConfig: AppConfig? =
                        withContext(Dispatchers.IO) {
                            FlowContextRegistry.flowContext.flowActionHandler.parseBarcode(result)
                        }

                    if (appConfig == null) {
                        val appID = FlowContextRegistry.flowContext.appConfig.appID
                        appConfig = when (flow.flowOptions.qrScanOption.qrCodeSecureOption) {
                            QRCodeSecureOption.SIGNED -> {
                                // A signed code needs the SDK public key; a missing key and a null
                                // parse result both end in InvalidPublicKey.
                                val pubKey = SDKInitializer.pubKey
                                if (pubKey == null) {
                                    null
                                } else {
                                    AppConfig.createAppConfigFromSignedString(result, pubKey, appID)
                                }.also {
                                    if (it == null) {
                                        throw AppConfigException.InvalidPublicKey
                                    }
                                }
                            }
                            QRCodeSecureOption.NOT_SIGNED -> AppConfig.createAppConfigFromString(
                                result,
                                appID
                            )
                            // Here the key is passed even when it is null, and the factory is left
                            // to pick the format.
                            QRCodeSecureOption.UNSPECIFIED -> AppConfig.createAppConfigFromStringAllFormat(
                                result,
                                SDKInitializer.pubKey,
                                appID
                            )
                        }
                    }

                    // A config without primary authentication settings is rejected as missing
                    // "auth" before it reaches processAppConfig.
                    if (appConfig!!.primaryAuthenticationConfig == null) {
                        throw propertyMissing("auth")
                    }

                    processAppConfig(appConfig)

                } catch (e: Exception) {
                    // The flag is set before the dialog, so codes detected while it is open are
                    // dropped; confirming the dialog clears the flag and shows the scanner again.
                    errorState.value = true
                    flow.showAlertDialog(
                        { ActivationFlow.getTitle(context, e, R.string.activation_qr_error) },
                        { ActivationFlow.getErrorMessage(context, e, R.string.activation_qr_error)() },
                        { ActivationFlow.getConfirmationButtonCaption(context, e) },
                        {
                            errorState.value = false
                            scannerVisibleState.value = true
                        }
                    )
                }
            }
        }
    }

    // The scanner uses the view model's scannerUtil together with the intent action from the
    // flow's QR scan options.
    val scannerConfig =
        LaserScannerConfig(
            flow.flowViewModel.scannerUtil,
            FlowContextRegistry.flowContext.flowOptions.qrScanOption.scannerIntentAction
        )

    QRReaderScreen(
        scannerVisibleState,
        rationaleSettings = permissionRationaleSettings,
        config = scannerConfig,
        onClose = onClose,
        onPermissionDenied = onPermissionDenied,
        onCodeDetected = codeHandling
    )
}
