/*
 * Drives setting a passcode and, optionally, enabling biometrics, as a nested flow whose routing
 * depends on the top parent flow. start loads the user's passcode policy and picks the first step,
 * and onCodeVerified updates the stores and finishes the verify step. The biometric and post-set
 * steps have empty content because their work runs in onDestinationChanged, so the listener must
 * be registered before any navigation. A successful post-set phase reports completion to the
 * parent, and a failed one marks the user not onboarded and terminates the flow with a message.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowConstants
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.util.BiometricHelper
import com.sap.cloud.mobile.flows.compose.util.CustomThemeHelper
import com.sap.cloud.mobile.flows.compose.util.NotificationHelper
import com.sap.cloud.mobile.flows.compose.util.NotificationType
import com.sap.cloud.mobile.foundation.ext.AppExtensionService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.OAuth
import com.sap.cloud.mobile.foundation.settings.SharedDeviceService
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.theme.ThemeDownloadService
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class SetPasscodeFlow(context: Context) : BaseFlow(context, FlowType.SetPasscode.name), NavController.OnDestinationChangedListener {

    companion object {
        const val step_set_passcode = "step_set_passcode"
        const val step_verify_passcode = "step_verify_passcode"
        const val step_enable_biometric = "step_enable_biometric"
        const val step_post_set_passcode = "step_post_set_passcode"
        private val logger = LoggerFactory.getLogger(SetPasscodeFlow::class.java)
    }
    /**
     * Assigned only inside the coroutine launched by start. flowDone for the verify step and
     * onCodeVerified read it, and reading it before that assignment throws.
     */
    internal lateinit var passcodePolicy: PasscodePolicy
    private val biometricHelper by lazy { BiometricHelper(context) }

    override fun initialize() {
        addSingleStep(step_set_passcode, secure = !isDebugApp) {
            SetPasscode(this@SetPasscodeFlow)
        }

        addSingleStep(step_verify_passcode, secure = !isDebugApp) {
            VerifyPasscode(this@SetPasscodeFlow)
        }

        // The content is empty because entering this route starts the biometric prompt in
        // onDestinationChanged.
        addSingleStep(step_enable_biometric, secure = !isDebugApp) {
        }

        // The post-set step, which covers the theme, the user switch and the offline key, exists
        // only when isOnboardingFlow() is true.
        if (isOnboardingFlow()) {
            addSingleStep(step_post_set_passcode) {
            }
        }
    }

    override fun start(popRoute: String?) {
        addOnDestinationChangedListener(this@SetPasscodeFlow)
        flowViewModel.viewModelScope.launch {
            val user = FlowContextRegistry.flowContext.currentUser
            // Uses the stored policy when there is a current user and a saved policy, and
            // multi-user mode forces it enabled. Otherwise the default is enabled only in
            // multi-user mode, so with no user in single-user mode enabled is false.
            passcodePolicy = user?.let { FlowContextRegistry.appStoreManager.getUserPasscodePolicy(it) }?.let {
                if (isMultipleUserMode)
                    it.copy(enabled = true)
                else
                    it
            } ?: PasscodePolicy(enabled = isMultipleUserMode)

            // Change passcode always asks for a new passcode. The listed parents ask only when the
            // policy is enabled, and otherwise finish at once through the base flowDone.
            when (topParentFlowName) {
                FlowType.ChangePasscode.name -> navigateTo(step_set_passcode, popRoute)
                in listOf(FlowType.Onboarding.name, FlowType.ForgotPasscode.name, FlowType.CreateAccount.name) -> {
                    if (passcodePolicy.enabled) navigateTo(step_set_passcode, popRoute)
                    else flowDone(step_enable_biometric, popRoute)
                }
                else -> {
                    when {
                        // Other parents read bundle flags. The force-change flag wins over the
                        // biometric-update flag, and with neither flag set the flow just finishes.
                        customBundle?.getBoolean("key.force.change.passcode.with.new.policy") == true ->
                            navigateTo(step_set_passcode, popRoute)
                        customBundle?.getBoolean(FlowConstants.KEY_UPDATE_BIOMETRIC_AFTER_SIGN_IN) == true ->
                            navigateTo(step_enable_biometric, popRoute)
                        else ->
                            flowDone(step_enable_biometric, popRoute)
                    }
                }
            }
        }
    }

    override fun flowDone(routeOrFlowName: String, popRoute: String?) {
        when (routeOrFlowName) {
            // The change-passcode notification is removed first. The biometric step follows only
            // when the helper finds it applicable, and otherwise finishing via
            // step_enable_biometric falls through to the base flowDone.
            step_verify_passcode -> {
                NotificationHelper.removeNotification(context, NotificationType.CHANGE_PASSCODE)
                if (biometricHelper.biometricApplicable(passcodePolicy, isMultipleUserMode))
                    navigateTo(step_enable_biometric, popRoute)
                else
                    flowDone(step_enable_biometric, popRoute = step_enable_biometric)
            }
            else -> super.flowDone(routeOrFlowName, popRoute)
        }
    }

    /**
     * The store work runs in a launched coroutine, but flowDone at the end runs as soon as the
     * launch returns, so navigation does not wait for the store work.
     */
    internal fun onCodeVerified(passcode: String) {
        flowViewModel.viewModelScope.launch {
            // Read before the bundle is overwritten below, so that enablePasscode receives the
            // previous passcode, which is null on a first set.
            val currentPasscode = customBundle?.getString(FlowConstants.KEY_CURRENT_PASSCODE)
            populateCustomBundleData { putString(FlowConstants.KEY_CURRENT_PASSCODE, passcode) }
            with(FlowContextRegistry) {
                userStoreManager.also {
                    it.enablePasscode(passcode.toCharArray(), currentPasscode?.toCharArray())
                    it.openStore(passcode.toCharArray())
                    it.saveData("key.force.change.passcode.with.new.policy", false)
                }
                // With a current user, the policy is persisted as enabled if it was not, the set
                // time is stamped from the wall clock, and retries reset to retryLimit.
                flowContext.currentUser?.let {
                    if (!passcodePolicy.enabled)
                        appStoreManager.saveUserPasscodePolicy(it, passcodePolicy.copy(enabled = true))
                    appStoreManager.savePasscodeSetTime(it, System.currentTimeMillis())
                    appStoreManager.saveRetryLeft(it, passcodePolicy.retryLimit)
                }
            }
            // The second element of the pair is always null here.
            flowStateListener.notifyFlowState(FlowState.PasscodeUpdated(Pair(passcode.toCharArray(), null)))
        }
        flowDone(step_verify_passcode)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val scope = flowViewModel.viewModelScope
        when (destination.route) {
            step_post_set_passcode -> {
                scope.launch {
                    // On failure postSetPasscode has already terminated the flow, so the parent is
                    // told only on success.
                    if (postSetPasscode())
                        parent?.flowDone(flowName, step_post_set_passcode)
                }
            }
            step_enable_biometric -> {
                // When the arguments mark a return from an alert dialog, the step is finished
                // instead of prompting again.
                if (isBackFromAlertDialog(arguments)) {
                    flowDone(step_enable_biometric, popRoute = step_enable_biometric)
                    return
                }
                scope.launch {
                    // Takes the first configured ENABLE screen settings and falls back to the
                    // default enable title and description.
                    val biometricScreen = flowOptions.screenSettings.biometricScreenSettings.firstOrNull {
                        it.biometricScreenType == "ENABLE"
                    } ?: BiometricScreenSettings(
                        "ENABLE",
                        title = com.sap.cloud.mobile.onboarding.compose.R.string.enable_biometric_title,
                        description = com.sap.cloud.mobile.onboarding.compose.R.string.enable_biometric_description
                    )
                    // A failure with a reason shows a warning dialog. Success, or a failure
                    // without a reason, finishes the step.
                    biometricHelper.enableBiometric(this@SetPasscodeFlow, biometricScreen) { success, reason ->
                        if (!success && reason != null ) {
                            showAlertDialog(com.sap.cloud.mobile.onboarding.compose.R.string.dialog_warning_title, reason)
                        } else {
                            flowDone(step_enable_biometric, popRoute = step_enable_biometric)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true once every state from prepareFlow has been delivered. Any exception, such as
     * the one from getOfflineKey or a missing current user, leads to the rollback below and a
     * false result.
     */
    private suspend fun postSetPasscode(): Boolean {
        return withContext(Dispatchers.IO) {
            var exception: Exception? = null
            SDKInitializer.getService(AppExtensionService::class)?.resumeService()
            try {
                // filterNotNull drops the null markers from prepareFlow, so listeners see only
                // UserSwitched and OfflineEncryptionKeyReady. buffer(2) lets the producer run up
                // to two items ahead.
                prepareFlow().flowOn(Dispatchers.IO).buffer(2).filterNotNull().collect {
                    flowStateListener.notifyFlowState(it)
                }
                return@withContext true
            } catch (e: Exception) {
                exception = e
            }
            // try set onboarded = false
            FlowContextRegistry.flowContext.currentUser?.let {
                // Both the device user manager and the flow context are set to mark the current
                // user as not onboarded.
                FlowContextRegistry.deviceUserManager.setOnBoarded(it, false)
                FlowContextRegistry.flowContext =
                    FlowContextRegistry.flowContext.copy(currentUser = it.copy(onBoarded = false))
            }
            // Termination runs on the main dispatcher and shows the exception message, or the
            // generic post-set error when that message is null.
            withContext(Dispatchers.Main) {
                terminateFlowWithMessage {
                    exception?.message ?: context.getString(R.string.error_post_set_passcode)
                }
            }
            return@withContext false
        }
    }

    /**
     * A cold flow, so its steps run in order only while postSetPasscode collects it. A theme
     * failure is only logged, and custom colors are applied whenever the theme service exists.
     */
    private fun prepareFlow(): Flow<FlowState?> = flow {
        // 0. save multiple user mode
        saveMultipleUserMode(topParentFlowName)

        emit(null)

        // 1. download theme and apply the custom colors
        SDKInitializer.getService(ThemeDownloadService::class)?.also {
            val result = it.downloadTheme(
                appConfig.serviceUrl,
                appConfig.appID,
                appConfig.primaryAuthenticationConfig is OAuth
            )
            if (result is ServiceResult.FAILURE) {
                logger.warn("Theme download failure: ${result.message}")
            }

            flowOptions.applyCustomTheme(CustomThemeHelper.loadCustomColors())
        }

        emit(null)

        // 2. make the current user current in the device user manager
        val (currentUser, lastUser) = prepareCurrentUser()

        // 3. inform with UserSwitched and OfflineEncryptionKeyReady flow state
        emit(FlowState.UserSwitched(currentUser, lastUser))

        // get multipleUserMode offline key
        val offlineKey: String? = getOfflineKey()
        emit(FlowState.OfflineEncryptionKeyReady(offlineKey))
    }

    private suspend fun saveMultipleUserMode(flowName: String) {
        if (flowName == FlowType.Onboarding.name) {
            FlowContextRegistry.appStoreManager.saveMultipleUserMode(isMultipleUserMode)
        }
    }

    private suspend fun getOfflineKey() : String? {
        return SDKInitializer.getService(SharedDeviceService::class)?.let { service ->
            if (!isMultipleUserMode)
                null
            else {
                // On success the combined key is also saved in the user store before it is
                // returned.
                when (val result = service.getCombinedEncryptionKey()) {
                    is ServiceResult.SUCCESS -> {
                        FlowContextRegistry.userStoreManager.saveData("key.offline.init.key", result.data)
                        result.data
                    }
                    else -> {
                        // error throws IllegalStateException with this localized text, which
                        // postSetPasscode turns into the termination message.
                        error(context.getString(R.string.shared_device_not_turned_on))
                    }
                }
            }
        }
    }

    private suspend fun prepareCurrentUser(): Pair<DeviceUser, DeviceUser?> {
        // Throws when there is no current user, and postSetPasscode handles that as a failure.
        val currentUser = FlowContextRegistry.flowContext.currentUser!!
        // Stays (currentUser, null) unless makeCurrent has invoked the callback by the time it
        // returns.
        var userPair: Pair<DeviceUser, DeviceUser?> = Pair(currentUser, null)
        FlowContextRegistry.deviceUserManager.makeCurrent(currentUser) { userAfterMakeCurrent, lastUser ->
            // keep the users reported by makeCurrent and mark the current user in the flow context
            userPair = Pair(userAfterMakeCurrent, lastUser)
            // Stores a copy of the original current user, not userAfterMakeCurrent, with onBoarded
            // set to true.
            FlowContextRegistry.flowContext =
                FlowContextRegistry.flowContext.copy(currentUser = currentUser.copy(onBoarded = true))
        }
        return userPair
    }
}
