package com.sap.cloud.mobile.flows.compose.flows

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.CustomStepInsertionPoint
import com.sap.cloud.mobile.flows.compose.network.BasicRenewInterceptor
import com.sap.cloud.mobile.flows.compose.services.FlowTimeoutLockService
import com.sap.cloud.mobile.foundation.app.security.LockAndWipeService
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.SDKUtils
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.TimeoutLockService
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.onboarding.compose.screens.EulaScreen
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import com.sap.cloud.mobile.onboarding.compose.screens.PermissionRationaleScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleSettings
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.permission.request.tracker.PermissionRequestTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class OnboardingFlow(context: Context, private val flowType: FlowType = FlowType.Onboarding) :
    BaseFlow(context, flowType.name) {

    companion object {
        private const val step_onboarding_eula = "step_onboarding_eula"
        private const val step_before_post_notification_permission = "step_before_asking_post_notification_permission"
        private const val step_post_notification_permission = "step_ask_post_notification_perm"
        private val logger: Logger = LoggerFactory.getLogger(OnboardingFlow::class.java)
    }

    /**
     * Steps run in the order they are added here, so each insertion point places custom steps just
     * before the named stage.
     */
    override fun initialize() {
        val flowActionHandler = FlowContextRegistry.flowContext.flowActionHandler
        // add customization steps before EULA screen.
        flowActionHandler.getFlowCustomizationSteps(
            this, CustomStepInsertionPoint.BeforeEula
        )
        // add Eula screen
        if (flowOptions.useDefaultEulaScreen && topParentFlowName != FlowType.ForgotPasscode.name) addSingleStep(
            step_onboarding_eula
        ) {
            // The deny handler uses first, which throws if no EULA_DENY confirmation setting is
            // configured. Confirming ends the flow with terminateFlow(0).
            EulaScreen(
                localeState.value,
                agreeViewClickListener = { flowDone(step_onboarding_eula, step_onboarding_eula) },
                disagreeViewClickListener = {
                    val css = flowOptions.screenSettings.confirmationSettings
                        .first { it.type == ConfirmationType.EULA_DENY }
                    showAlertDialog(
                        { css.title(context) },
                        { css.message(context) },
                        { css.positiveCaption(context) },
                        { flowViewModel.terminateFlow(0) },
                        { css.negativeCaption(context) })
                })
        }
        // add customization steps before activation.
        flowActionHandler.getFlowCustomizationSteps(
            this, CustomStepInsertionPoint.BeforeActivation
        )
        // add activation flow
        if (flowType == FlowType.Onboarding) addNestedFlow(ActivationFlow(context))
        // add customization steps before authentication
        flowActionHandler.getFlowCustomizationSteps(
            this, CustomStepInsertionPoint.BeforeAuthentication
        )
        // add authentication flow
        addNestedFlow(AuthenticationFlow(context))
        // add customization steps before set passcode
        flowActionHandler.getFlowCustomizationSteps(
            this, CustomStepInsertionPoint.BeforeSetPasscode
        )
        // add set passcode flow
        addNestedFlow(SetPasscodeFlow(context))
        // add customization steps before consents
        flowActionHandler.getFlowCustomizationSteps(
            this, CustomStepInsertionPoint.BeforeConsents
        )
        // add consents flow
        addNestedFlow(ConsentsFlow(context))
        // add customization steps before onboarding finish
        flowActionHandler.getFlowCustomizationSteps(
            this, CustomStepInsertionPoint.BeforeOnboardingFinish
        )
        // add post notification steps
        preparePostNotificationSteps()
    }

    private fun preparePostNotificationSteps() {
        // push notification steps for android 13
        if (Build.VERSION.SDK_INT >= 33) {
            // Both notification steps exist only on API 33 and above. This loading step runs the
            // permission check on launch and picks which step to finish.
            addSingleStep(step_before_post_notification_permission) {
                LoadingScreen(onLaunched = { checkPostNotificationPermission() })
            }
            addSingleStep(step_post_notification_permission) {
                // Falls back to default rationale settings when none are given for
                // POST_NOTIFICATIONS.
                val settings = LocalScreenSettings.current.permissionRationaleSettings
                    .firstOrNull { it.permission == Manifest.permission.POST_NOTIFICATIONS }
                    ?: PermissionRationaleSettings(
                        Manifest.permission.POST_NOTIFICATIONS,
                        R.string.privacy_notice_notifications_title
                    )
                PermissionRationaleScreen(onPermissionGranted = {
                    flowDone(step_post_notification_permission, step_post_notification_permission)
                }, settings = settings)
            }
        }
    }

    private suspend fun beforeStart(): DeviceUser? {
        return withContext(Dispatchers.IO) {
            // clear the current user in LockAndWipeService.
            SDKInitializer.getService(LockAndWipeService::class)?.setCurrentUser(null)
            // if the current user is not onboarded, notify the passcode forgot state for that user.
            val user = FlowContextRegistry.deviceUserManager.getCurrentUser() ?: return@withContext null
            if (!user.onBoarded) FlowContextRegistry.flowContext.flowStateListener.notifyFlowState(
                FlowState.PasscodeForgot(user.id)
            )
            return@withContext user
        }
    }

    override fun start(popRoute: String?) {
        // The lock timer stays paused for the whole flow. It is started again in onFlowFinish only
        // when the flow ends without cancel.
        TimeoutLockService.pause()
        flowViewModel.viewModelScope.launch {
            // The returned user is ignored. The call is made for its side effects: clearing the
            // lock-and-wipe user and notifying forgot-passcode state.
            beforeStart()
            /**
             * if it is forgot passcode flow, mark the specified user as not onboarded,
             * both in the store and in the flow context.
             */
            if (flowType == FlowType.ForgotPasscode) {
                // With no forgot-passcode user id, or no stored user for it, nothing is reset, but
                // the flow still starts.
                val existingUserId = FlowContextRegistry.flowContext.forgotPasscodeUserId ?: return@launch
                val existingUser =
                    FlowContextRegistry.deviceUserManager.findUserById(existingUserId) ?: return@launch
                FlowContextRegistry.deviceUserManager.setOnBoarded(existingUser, false)
                // The flow context is replaced by a copy. A null currentUser stays null.
                FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(
                    currentUser = FlowContextRegistry.flowContext.currentUser?.copy(
                        onBoarded = false
                    )
                )
                // else in onboarding flow, set App Config as null.
            } else if (flowType == FlowType.Onboarding) {
                // Onboarding starts with no app configuration saved.
                FlowContextRegistry.appStoreManager.saveAppConfig(null)
            }
        }.invokeOnCompletion {
            // Runs once the coroutine completes, including after the early returns above or a
            // failure. The base flow therefore starts only after the user state has been reset.
            super.start(popRoute)
        }
    }

    private suspend fun clearUserData() {
        withContext(Dispatchers.IO) {
            // This compares the flow name string, not flowType, to choose the cleanup.
            if (flowName == FlowType.Onboarding.name) {
                val user = FlowContextRegistry.flowContext.currentUser ?: return@withContext
                logger.debug("Canceling onboarding, clear the user data...")
                // A cancelled onboarding removes the user from the device user list and the app
                // store, then resets the user store.
                FlowContextRegistry.deviceUserManager.deleteUserById(user.id)
                FlowContextRegistry.appStoreManager.deleteUser(user)
                FlowContextRegistry.userStoreManager.resetStore()
                // if forgot passcode has been canceled, set the current user's onboard status as false.
            } else if (flowName == FlowType.ForgotPasscode.name) {
                val user = FlowContextRegistry.flowContext.currentUser ?: return@withContext
                logger.debug("Forgot passcode cancelled, set current user onboard status as false.")
                // A cancelled forgot-passcode flow keeps the user but leaves it marked as not
                // onboarded.
                FlowContextRegistry.deviceUserManager.setOnBoarded(user, false)
            }
        }
    }

    override suspend fun onFlowFinish(cancel: Boolean, data: Intent?) {
        // clear user data if cancelled by user.
        if (cancel) {
            clearUserData()
        } else {
            // add basic renew interceptor to client provider if needed
            val authConfig = appConfig.primaryAuthenticationConfig
            // The renew interceptor is added only for BASIC primary authentication. A missing auth
            // config skips it.
            if (authConfig?.authMethod == AuthMethod.BASIC) {
                ClientProvider.set(SDKUtils.addUniqueInterceptor(ClientProvider.get(), BasicRenewInterceptor(context), true))
            }
            // start the timeout lock service
            val lockService = SDKInitializer.getService(FlowTimeoutLockService::class) ?: FlowTimeoutLockService()
            SDKInitializer.start(context.applicationContext as Application, lockService, apiKey = SDKInitializer.apiKey)
            lockService.startService()
            // The flow has just completed, so the app begins in the unlocked state.
            lockService.updateLockState(false)
        }
    }

    fun checkPostNotificationPermission() {
        //the flag requirePostNotificationPermission is used to customize push notification request.
        //if this flag is set to "false", then the push notification flow is ignored.
        //if it is true or not set, then check the notification settings.
        val requirePostNotificationPermission =
            customBundle?.getBoolean("key.require.post.notification.permission", true) ?: true
        //get post noti setting
        val postNotificationEnabled = ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        //skip notification flow with following conditions:
        //1.targetSdkVersion lower than 33
        //2.current build OS version lower than 33
        //3.notification perm granted
        //4.permission prompt already has been requested at least once
        val targetApiVersion = context.applicationContext.applicationInfo.targetSdkVersion
        // Once the prompt has been requested at least once, the rationale step is skipped on later
        // onboardings.
        val permissionRequested = PermissionRequestTracker.getPermissionRequestCount(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) > 0
        // Any skip condition completes the rationale step directly, so its screen never shows.
        // Otherwise only the loading step is completed and the rationale screen follows.
        if (!requirePostNotificationPermission || postNotificationEnabled || permissionRequested || targetApiVersion < 33 || Build.VERSION.SDK_INT < 33) flowDone(
            step_post_notification_permission, step_post_notification_permission
        ) else flowDone(step_before_post_notification_permission, step_before_post_notification_permission)
    }
}
