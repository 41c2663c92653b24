/*
 * Activates the app by obtaining an AppConfig from a discovery service, a QR code scan or the
 * device's managed restrictions (MDM), and hands it to the parent flow. initialize registers the
 * steps that fit the configured activation option. start may first fetch a cross-login OAuth
 * token, then either finishes at once when the flow context already holds a usable config or
 * navigates to the step for that option. flowDone routes onward from the selection and discovery
 * steps, and onDestinationChanged ends the flow when the permission-denied route is reached. The
 * companion helpers turn AppConfigException subtypes and JSON-encoded DialogInfo messages into
 * dialog titles, messages and button captions.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.DialogInfo
import com.sap.cloud.mobile.flows.compose.core.FlowConstants
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.ActivationOption
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.flows.compose.util.SingleClickHandler
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.AppConfigException
import com.sap.cloud.mobile.onboarding.compose.screens.ActivationSelectionScreen
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import com.sap.cloud.mobile.onboarding.compose.screens.QRConfirmScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

/**
 * A pre-defined ActivationFlow implementation.
 *
 * The steps of this flow are added according to the configured activation option.
 */
class ActivationFlow(context: Context) :
    BaseFlow(context, FlowType.Activation.name),
    NavController.OnDestinationChangedListener {

    companion object {

        /**
         * Used only by the exception handler in start, to log a failed token retrieval.
         */
        private val logger = LoggerFactory.getLogger(ActivationFlow::class.java)
        /**
         * Route names of the steps; initialize registers them, and navigateTo, flowDone and
         * onDestinationChanged compare against these same strings.
         */
        private const val step_activation_selection = "step_activation_selection"
        private const val step_activation_ds = "step_activation_ds"
        private const val step_activation_qr = "step_activation_qr"
        private const val step_activation_qr_permission_denied = "step_activation_qr_permission_denied"
        private const val step_activation_qr_confirm = "step_activation_qr_confirm"
        private const val step_activation_mdm = "step_activation_mdm"
        /**
         * Bundle key for a string resource id (an Int, not text) passed to the permission-denied
         * step and read back with getInt in onDestinationChanged.
         */
        private const val key_qr_error_message = "sdk_qr_error"

        /**
         * Title precedence: the titleResId of a DialogInfo decoded from the message, then the
         * configured confirmation title for the exception's type, then the generic error title.
         * For example, a PropertyMissing whose message is not DialogInfo JSON gets the
         * QR_PROPERTY_MISSING title when one is configured, otherwise dialog_error_title.
         */
        internal fun getTitle(context: Context, e: Exception, @StringRes def: Int): String {
            // With no exception message, the computed error text is used instead, so it can still
            // supply a DialogInfo title.
            val msg = e.message ?: getErrorMessage(context, e, def)()
            // Any decoding failure becomes null, so plain-text messages fall through to the
            // type-based title.
            val dialogInfo = try {
                DialogInfo.fromJsonString(msg)
            } catch (e: Exception) {
                null
            }
            val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                .confirmationSettings;
            return dialogInfo?.let { context.getString(dialogInfo.titleResId) }
                ?: when (e) {
                    is AppConfigException.FormatNotSupported -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_FORMAT_NOT_SUPPORT }?.title(context)
                    is AppConfigException.PropertyMissing -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_PROPERTY_MISSING }?.title(context)
                    is AppConfigException.InvalidPropertyValue -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_PROPERTY_VALUE }?.title(context)
                    is AppConfigException.InvalidPublicKey -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_PUBLIC_KEY }?.title(context)
                    is AppConfigException.SignatureVerificationFail -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_SIGNATURE }?.title(context)
                    else -> null
                } ?: context.getString(com.sap.cloud.mobile.onboarding.compose.R.string.dialog_error_title)
        }

        /**
         * Returns a lambda rather than a string, so the confirmation settings are read from the
         * flow context and formatted only when the caller invokes it. Each known
         * AppConfigException type uses the message of the first confirmation setting with the
         * matching type, falling back to a foundation string resource.
         */
        internal fun getErrorMessage(context: Context, ex: Throwable, @StringRes defaultMessage: Int): () -> String {
            return when (ex) {
                is AppConfigException.FormatNotSupported -> {
                    {
                        val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                            .confirmationSettings
                        val confirmation = confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_FORMAT_NOT_SUPPORT }
                        confirmation?.message(context) ?: context.getString(com.sap.cloud.mobile.foundation.R.string.app_config_format_not_support)
                    }
                }

                is AppConfigException.PropertyMissing -> {
                    {
                        val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                            .confirmationSettings
                        val confirmation = confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_PROPERTY_MISSING }
                        // The exception message is passed as the format argument both to the
                        // configured message and to the fallback resource; the same holds for
                        // InvalidPropertyValue below.
                        confirmation?.message(context, ex.message) ?: context.getString(com.sap.cloud.mobile.foundation.R.string.app_config_missing_property, ex.message)
                    }
                }

                is AppConfigException.InvalidPropertyValue -> {
                    {
                        val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                            .confirmationSettings
                        val confirmation = confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_PROPERTY_VALUE }
                        confirmation?.message(context, ex.message) ?: context.getString(com.sap.cloud.mobile.foundation.R.string.app_config_invalid_property, ex.message)
                    }
                }

                is AppConfigException.InvalidPublicKey -> {
                    {
                        val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                            .confirmationSettings
                        val confirmation = confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_PUBLIC_KEY }
                        confirmation?.message(context) ?: context.getString(com.sap.cloud.mobile.foundation.R.string.app_config_invalid_public_key)
                    }
                }

                is AppConfigException.SignatureVerificationFail -> {
                    {
                        val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                            .confirmationSettings
                        val confirmation = confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_SIGNATURE }
                        confirmation?.message(context) ?: context.getString(com.sap.cloud.mobile.foundation.R.string.app_config_signature_verify_fail)
                    }
                }

                else -> {
                    {
                        // For any other throwable, a message that decodes as DialogInfo yields its
                        // localized text, an undecodable message is shown raw, and a null message
                        // yields defaultMessage.
                        ex.message?.let {
                            val messageObject = try {
                                DialogInfo.fromJsonString(it)
                            } catch (e: Exception) {
                                null
                            }
                            messageObject?.getMessage(context) ?: it
                        } ?: context.getString(defaultMessage)
                    }
                }
            }
        }

        /**
         * The caption comes from the configured positive caption for known QR error types, else
         * from a DialogInfo decoded from the message, else the platform OK string.
         */
        internal fun getConfirmationButtonCaption(context: Context, ex: Exception): String {
            val confirmationSettings = FlowContextRegistry.flowContext.flowOptions.screenSettings
                .confirmationSettings
            val confirm = when (ex) {
                is AppConfigException.FormatNotSupported -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_FORMAT_NOT_SUPPORT }?.positiveCaption(context)
                is AppConfigException.PropertyMissing -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_PROPERTY_MISSING }?.positiveCaption(context)
                is AppConfigException.InvalidPropertyValue -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_PROPERTY_VALUE }?.positiveCaption(context)
                is AppConfigException.InvalidPublicKey -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_PUBLIC_KEY }?.positiveCaption(context)
                is AppConfigException.SignatureVerificationFail -> confirmationSettings.firstOrNull { it.type == ConfirmationType.QR_INVALID_SIGNATURE }?.positiveCaption(context)
                else -> {
                    // Any exception from decoding or from getString yields null here, so the
                    // caption falls back to OK.
                    try {
                        context.getString(DialogInfo.fromJsonString(ex.message ?: "").buttonResId)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            return confirm ?: context.getString(android.R.string.ok)
        }
    }

    /**
     * MDM_ONLY registers only the MDM step. Every other option registers the same selection,
     * discovery, QR and permission-denied steps, and start then picks which one to enter.
     */
    override fun initialize() {
        when (flowOptions.activationOption) {
            ActivationOption.MDM_ONLY -> {
                addSingleStep(step_activation_mdm) {
                    // activateWithMdm is passed as the loading screen's lambda; the result comes
                    // back through flowDone or termination.
                    LoadingScreen {
                        activateWithMdm()
                    }
                }
            }

            else -> {
                addSingleStep(step_activation_selection) {
                    // Each button stores its choice in the custom bundle before calling flowDone,
                    // because the flowDone override reads KEY_ACTIVATION_SELECTION back to choose
                    // the next route.
                    ActivationSelectionScreen(discoveryServiceButtonClickListener = {
                        populateCustomBundleData { putString(FlowConstants.KEY_ACTIVATION_SELECTION, "DS_ONLY") }
                        flowDone(step_activation_selection)
                    }, qrCodeButtonClickListener = {
                        populateCustomBundleData { putString(FlowConstants.KEY_ACTIVATION_SELECTION, "QR_ONLY") }
                        flowDone(step_activation_selection)
                    })
                }
                addSingleStep(step_activation_ds) {
                    // The discovered config is stored before flowDone, which the override below
                    // turns into completing the whole flow on the parent.
                    DiscoveryActivation(
                        block = {
                            appConfig = it
                            flowDone(step_activation_ds)
                        }
                    )
                }
                addSingleStep(step_activation_qr) {
                    // Closing the reader pops the back stack; a denied camera permission triggers
                    // nothing from this callback.
                    QRCodeReader(
                        flow = this@ActivationFlow,
                        onClose = {
                            flowViewModel.navController?.popBackStack()
                        },
                        onPermissionDenied = {},
                        processAppConfig = { appConfig: AppConfig ->
                            val helper = OnboardingHelper(context)
                            flowViewModel.viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
                                val bundle = Bundle().apply {
                                    putInt(
                                        key_qr_error_message,
                                        R.string.cross_context_sso_failed
                                    )
                                }
                                navigateTo(
                                    step_activation_qr_permission_denied,
                                    args = bundle
                                )
                            }) {
                                // A null token leaves the custom bundle untouched.
                                helper.retrieveCrossLoginOAuthToken(appConfig)?.let { token ->
                                    populateCustomBundleData { putString(FlowConstants.KEY_CROSS_LOGIN_OAUTH_TOKEN, token.toString()) }
                                }
                            }.invokeOnCompletion {
                                // Runs whether or not the token could be retrieved
                                this@ActivationFlow.appConfig = helper.reconstructAppConfig(appConfig)
                                // Completion is reported under the permission-denied route with
                                // the QR route as popRoute. Neither name matches the special cases
                                // in flowDone, so this goes to BaseFlow.
                                flowDone(step_activation_qr_permission_denied, step_activation_qr)
                            }
                        }
                    )
                }
                // Has no content; it exists as a navigation target that onDestinationChanged
                // reacts to.
                addSingleStep(step_activation_qr_permission_denied) {}
                // The confirm step exists only when the QR scan options ask for a confirmation
                // screen.
                if (flowOptions.qrScanOption.requireQRCodeConfirmScreen) {
                    // Created once in initialize and captured by the step, so every composition of
                    // the confirm screen shares the same handler instance.
                    val clickHandler = SingleClickHandler(30000L)
                    addSingleStep(step_activation_qr_confirm) {
                        // Reads appConfig when composed, so the QR step must have set appConfig
                        // before this route is shown.
                        QRConfirmScreen(serviceUrl = appConfig.serviceUrl) {
                            clickHandler.click {
                                flowDone(step_activation_qr_confirm)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registering the destination listener first ensures that later navigation to the
     * permission-denied route is observed.
     */
    override fun start(popRoute: String?) {
        addOnDestinationChangedListener(this)
        flowViewModel.viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            logger.error("Failed to retrieve cross login token: ${exception.message}")
        }) {
            // A token is fetched only when the top parent is the onboarding flow and the client
            // code supplied an AppConfig.
            if (topParentFlowName == FlowType.Onboarding.name) {
                flowViewModel.appConfigFromClientCode?.let { retrieveCrossLoginOAuthToken(it) }
            }
        }.invokeOnCompletion { initError ->
            if (initError != null) { // Have error in the coroutine
                terminateFlowWithMessage(R.string.cross_context_sso_failed)
            }
            else {
                // After a successful retrieval, retrieveCrossLoginOAuthToken has already written
                // the reconstructed config into the flow context, so it is the one checked here.
                val currentAppConfig = FlowContextRegistry.flowContext.appConfig
                // A config counts as usable only with a primary authentication config and a
                // non-empty host; the flow then completes without showing any screen.
                if (currentAppConfig.primaryAuthenticationConfig != null && currentAppConfig.host.isNotEmpty()) {
                    appConfig = currentAppConfig
                    parent?.flowDone(flowName, popRoute)
                } else {
                    when (flowOptions.activationOption) {
                        ActivationOption.QR_ONLY -> {
                            navigateTo(step_activation_qr, popRoute)
                        }
                        ActivationOption.DS_ONLY -> {
                            navigateTo(step_activation_ds, popRoute)
                        }
                        ActivationOption.MDM_ONLY -> {
                            navigateTo(step_activation_mdm, popRoute)
                        }
                        else -> {
                            // Options without a dedicated entry step fall back to BaseFlow's
                            // start.
                            super.start(popRoute)
                        }
                    }
                }
            }
        }
    }

    /**
     * Discovery completion ends the whole flow on the parent, without passing popRoute. Selection
     * completion routes by the stored choice: "DS_ONLY" goes to discovery and any other value to
     * QR. If no choice was stored, nothing happens. All other routes go to BaseFlow.
     */
    override fun flowDone(routeOrFlowName: String, popRoute: String?) {
        if (routeOrFlowName == step_activation_ds) {
            parent?.flowDone(flowName)
        } else if (routeOrFlowName == step_activation_selection) {
            customBundle?.getString(FlowConstants.KEY_ACTIVATION_SELECTION)?.let {
                when (it) {
                    "DS_ONLY" -> {
                        navigateTo(step_activation_ds, popRoute)
                    }
                    else -> { // the default is QR
                        navigateTo(step_activation_qr, popRoute)
                    }
                }
            }
        } else {
            super.flowDone(routeOrFlowName, popRoute)
        }
    }

    /**
     * Stores any token in the custom bundle and the reconstructed config in the flow context.
     * Every failure is rethrown as IllegalStateException, so start's completion handler sees it
     * and terminates the flow.
     */
    private suspend fun retrieveCrossLoginOAuthToken(appConfig: AppConfig) {
        val helper = OnboardingHelper(context)
        try {
            val token = helper.retrieveCrossLoginOAuthToken(appConfig)
            token?.let {
                populateCustomBundleData {
                    putString(FlowConstants.KEY_CROSS_LOGIN_OAUTH_TOKEN, it.toString())
                }
            }
            // Store the reconstructed app config in the flow context
            FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(appConfig = helper.reconstructAppConfig(appConfig))
        } catch (e: Exception) {
            // The original message is kept, or an empty one when it is null.
            throw IllegalStateException(e.message ?: "")
        }
    }

    /**
     * Reads the managed app restrictions on the calling thread, then hands them to the flow action
     * handler inside the view model scope.
     */
    internal fun activateWithMdm() {
        val restrictionsManager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        val appRestrictions = restrictionsManager.applicationRestrictions
        // A thrown error ends the flow with text from getErrorMessage. For example, an
        // InvalidPublicKey shows the configured QR_INVALID_PUBLIC_KEY message or
        // app_config_invalid_public_key, and any other throwable shows its own message or the
        // no-app resource.
        flowViewModel.viewModelScope.launch(CoroutineExceptionHandler { ctx, throwable ->
            terminateFlowWithMessage(
                message = {
                    getErrorMessage(
                        context,
                        throwable,
                        R.string.activation_mdm_error_no_app
                    )()
                }
            )
        }) {
            val flowActionHandler = FlowContextRegistry.flowContext.flowActionHandler
            val cfgData = flowActionHandler.activateFromManagedConfig(appRestrictions)
            // A non-null result is stored and reported as the MDM step's completion to BaseFlow; a
            // null result ends the flow with the no-app message.
            if (cfgData != null) {
                appConfig = cfgData
                flowDone(step_activation_mdm)
            } else {
                terminateFlowWithMessage(R.string.activation_mdm_error_no_app)
            }
        }
    }

    // Terminates the flow when the QR permission denied step is reached, unless coming back from an alert dialog
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        if (destination.route == step_activation_qr_permission_denied) {
            // Arriving here on return from an alert dialog leaves the flow running.
            if (isBackFromAlertDialog(arguments)) return

            arguments?.let {
                // When the key is absent, getInt yields 0, and that value is passed on as is; null
                // arguments end the flow without a message.
                val e = it.getInt(key_qr_error_message)
                terminateFlowWithMessage(e)
            } ?: terminateFlow()
        }
    }
}
