/*
 * Runs the unlock flow for a local user and draws its user-list and passcode sign-in screens. The
 * start step finds the user, opens that user's store, and may check lock and wipe status. It then
 * opens the store with no passcode, asks for biometric, or shows the sign-in screen. A passcode
 * sign-in closes and reopens the store with the passcode and then calls doSignIn. Every successful
 * unlock ends in postRestore, which either ends the flow or starts the nested SetPasscodeFlow. The
 * flow keeps the user being signed in in currentUser and in the FlowContextRegistry context, and
 * switchToUser and checkLockWipeStatus keep the two in step.
 */
package com.sap.cloud.mobile.flows.compose.flows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.collectAsLazyPagingItems

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import com.sap.cloud.mobile.onboarding.compose.screens.LocalUserListScreen
import com.sap.cloud.mobile.onboarding.compose.screens.SignInScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.db.ApplicationUser
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.util.BiometricHelper
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.common.BlockedByNetworkPolicy
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.common.WipedByAdminException
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.app.security.LockAndWipeService
import com.sap.cloud.mobile.foundation.theme.ThemeDownloadService
import com.sap.cloud.mobile.foundation.model.OAuth
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Composable
internal fun RestoreFlow.UserList() {
    // rememberSaveable keeps the search text when the screen is recreated, so a filtered list
    // stays filtered.
    val searchText = rememberSaveable { mutableStateOf("") }
    val flowRestore = this
    // Both branches first pass the search text, or null when it is empty, to the one-argument
    // getLocalUsers. Only the no-argument getLocalUsers() is collected as paging items.
    val items = if (searchText.value.isNotEmpty()) {
        flowRestore.flowViewModel.getLocalUsers(searchText.value)
        flowRestore.flowViewModel.getLocalUsers().collectAsLazyPagingItems()
    } else {
        flowRestore.flowViewModel.getLocalUsers(null)
        flowRestore.flowViewModel.getLocalUsers().collectAsLazyPagingItems()
    }
    LocalUserListScreen(
        users = items,
        onItemClick = { user ->
            flowRestore.flowViewModel.viewModelScope.launch {
                // switchToUser suspends, so it is launched in the view model scope; the default
                // reopen closes the open store and prepares the chosen user's store.
                flowRestore.switchToUser(user)
            }
        },
        onBackButtonClick = { flowRestore.onBackPress("step_user_list") },
        onSearch = { searchString -> searchText.value = searchString },
        onCreateNewAccount = { flowRestore.doCreateAccount() }
    )
}

/**
 * A screen to sign in using passcode
 */
@Composable
internal fun RestoreFlow.SignInWithPasscode() {
    val context = LocalContext.current
    // For example, a multiple-user Restore that is not verify-only shows the switch-account
    // option, while ChangePasscode never does.
    val showCreateOption = isMultipleUserMode && !verifyOnly && flowName != FlowType.ChangePasscode.name
    // The if expression is the last operand of the &&, so both branches also need single-user
    // mode. TimeoutUnlock reads showOnTimeoutSignInScreen, and every other flow reads
    // showOnRestoreSignInScreen.
    val showResetOption = !verifyOnly && flowName != FlowType.ChangePasscode.name &&
        if (flowName == FlowType.TimeoutUnlock.name) !isMultipleUserMode && flowOptions.resetOption.showOnTimeoutSignInScreen
        else !isMultipleUserMode && flowOptions.resetOption.showOnRestoreSignInScreen
    val showForgotOption = !verifyOnly && flowName != FlowType.ChangePasscode.name
    // The first value shows the update-biometric option and the second decides whether it starts
    // checked.
    val (showBioAuth, invalidateBioAuth) = calculateUpdateBiometricStatus()
    // The !! throws if currentUser is still null, so this step must only be composed after a user
    // has been set.
    val currentUser = this.currentUser.value!!
    // The flow action handler supplies the title, avatar text and subtitle that the screen shows
    // in place of the user's own name and email.
    val signInUser = FlowContextRegistry.flowContext.flowActionHandler.customizeSignInScreenUserInfo(currentUser)
    SignInScreen(
        user = currentUser,
        obfuscateUserName = { signInUser.title },
        avatarText = { signInUser.avatarText },
        obfuscateUserEmail = { signInUser.subTitle },
        errorMessage = if (!currentUser.onBoarded) {
            // A user who is not onboarded sees this message, and input is disabled below.
            stringResource(R.string.user_not_onboarded_yet)
        } else {
            val appUser = currentAppUser.value
            if (appUser != null) {
                val retryCount = appUser.passCodeRetryLeft
                // With no policy the limit is -1, so no count message appears.
                val retryLimit = appUser.policy?.retryLimit ?: -1
                // For example, a limit of 5 with 3 attempts left shows the attempts-left message
                // with 3. With 5 left, or -1, no message is shown.
                if (retryCount != -1 && retryCount < retryLimit) context.getString(com.sap.cloud.mobile.onboarding.compose.R.string.sign_in_attempts_left_message, retryCount) else null
            } else null
        },
        disableInput = !currentUser.onBoarded || currentAppUser.value?.passCodeRetryLeft == 0,
        showForgotPasscodeButton = showForgotOption,
        showUpdateBiometric = showBioAuth,
        updateBiometricChecked = invalidateBioAuth,
        signInButtonClickListener = { passcode, biometric ->
            flowViewModel.viewModelScope.launch {
                // Any exception, whether from opening the store or from doSignIn, is counted as a
                // failed attempt through updateCurrentAppUser.
                try {
                    // 1. Reopen the UserStore using the passcode
                    FlowContextRegistry.userStoreManager.closeStore()
                    // The store is closed first so that it can be opened again with the typed
                    // passcode; a wrong passcode makes this call throw.
                    FlowContextRegistry.userStoreManager.openStore(passcode.toCharArray())
                    // 2. Then sign in the user
                    doSignIn(passcode, biometric)
                } catch (ex: Exception) {
                    // 3. On any failure, refresh the current app user.
                    updateCurrentAppUser()
                }
            }
        },
        switchAccountClickListener = if (showCreateOption) { { showUserList() } } else null,
        resetClickListener = if (showResetOption) {
            {
                // first throws if the confirmation settings hold no RESET entry.
                flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.RESET }.let {
                    // When negativeCaption returns null, null is passed as the negative button
                    // function.
                    showAlertDialog(
                        titleFunc = { _ -> it.title(context) },
                        message = { it.message(context) },
                        positiveButtonFunc = { _ -> it.positiveCaption(context) },
                        negativeButtonFunc = it.negativeCaption(context)?.let { caption -> { _ -> caption } },
                        onConfirm = { resetClient() }
                    )
                }
            }
        } else null,
        forgetPasscodeClickListener = {
            flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.FORGOT_PASSCODE }.let {
                // Confirming starts doForgotPasscode. This listener is always passed, and
                // showForgotPasscodeButton alone decides whether the button appears.
                showAlertDialog(
                    titleFunc = { _ -> it.title(context) },
                    message = { it.message(context) },
                    positiveButtonFunc = { _ -> it.positiveCaption(context) },
                    negativeButtonFunc = it.negativeCaption(context)?.let { caption -> { _ -> caption } },
                    onConfirm = { doForgotPasscode() }
                )
            }
        }
    )
}

/**
 * Unlocks the app for the current user: Restore at app start, TimeoutUnlock after the inactivity
 * lock and ChangePasscode. The user signs in with the passcode or biometric (or the store opens by
 * itself when no passcode is set), may switch to another local user, create an account, reset the
 * app or start forgot passcode; then the user is restored, and a new passcode is set where the flow
 * or a new policy asks for it.
 */
class RestoreFlow(context: Context, private val flowType: FlowType = FlowType.Restore) : BaseFlow(context, flowType.name) {

    /**
     * The step constants are the routes given to addSingleStep, navigateTo and onBackPress.
     */
    companion object {
        internal val logger: Logger = LoggerFactory.getLogger(RestoreFlow::class.java)
        private const val step_restore_start = "step_restore_start"
        private const val step_sign_in = "step_sign_in"
        private const val step_biometric = "step_restore_biometric"
        /**
         * UserList passes the literal "step_user_list" to onBackPress because this constant is
         * private, so the two strings must stay equal.
         */
        private const val step_user_list = "step_user_list"
        private const val step_post_restore = "step_post_restore"
    }

    /**
     * Lazy, and used by postRestore for restoring the user and fetching client policies.
     */
    internal val helper by lazy { OnboardingHelper(context) }

    /**
     * Lazy, and used for the biometric prompt and for the update-biometric check.
     */
    private val biometricHelper by lazy { BiometricHelper(context) }

    /** The user that signs in, and what the app keeps of that user. */
    internal val currentUser = mutableStateOf<DeviceUser?>(null)
    /**
     * Holds the stored retry count and policy, which the sign-in screen and the retry logic read;
     * loadCurrentAppUser refreshes it.
     */
    internal val currentAppUser = mutableStateOf<ApplicationUser?>(null)

    /** Set when the user asks to update biometric on the sign-in screen. */
    internal var biometricChecked = false

    /** Only check the passcode: no switching users, no reset, no forgot passcode. */
    internal val verifyOnly: Boolean
        get() = customBundle?.getBoolean("key.restore.verify.only", false) ?: false

    /**
     * Registers the five steps and the nested SetPasscodeFlow, which postRestore later finds by
     * name.
     */
    override fun initialize() {
        addSingleStep(step_restore_start) {
            // The start step shows a loading screen and runs the lock and wipe check when it is
            // launched.
            LoadingScreen(onLaunched = { checkLockWipeStatusOnStart() })
        }
        addSingleStep(step_sign_in, secure = true) {
            SignInWithPasscode()
        }
        addSingleStep(step_biometric) { entry ->
            RestoreBiometricStep(entry)
            // LaunchedEffect(Unit) shows the biometric prompt once each time the step enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) { unlockWithBiometric() }
        }
        addSingleStep(step_user_list) {
            UserList()
        }
        addSingleStep(step_post_restore) {
            // The post-restore step shows a loading message and starts the restore work when it is
            // launched.
            LoadingScreen(message = R.string.post_onboarding_restore, onLaunched = { postRestoreOnStart() })
        }
        addNestedFlow(SetPasscodeFlow(context))
    }

    override fun onBackPress(route: String) {
        // Back from the user list returns to sign-in. Back from sign-in or biometric cancels the
        // whole flow.
        when (route) {
            step_user_list -> navigateTo(step_sign_in, step_user_list)
            step_sign_in, step_biometric -> terminateFlow(Activity.RESULT_CANCELED)
            else -> super.onBackPress(route)
        }
    }

    /**
     * The start step: the user to sign in, then whether the app is locked or wiped, then how the
     * user unlocks.
     */
    internal suspend fun checkLockWipeStatus() {
        // The user already in the flow context wins; otherwise the device user manager's current
        // user is used, and with neither the flow is cancelled.
        val user = FlowContextRegistry.flowContext.currentUser ?: FlowContextRegistry.deviceUserManager.getCurrentUser()
        if (user == null) {
            terminateFlow(Activity.RESULT_CANCELED)
            return
        }
        // The registry context is replaced by a copy that carries the user, so later flows see the
        // same user.
        FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(currentUser = user)
        loadCurrentAppUser(user)
        // The store is only prepared when it is not already open, so an open store is left as it
        // is.
        if (!UserSecureStoreDelegate.getInstance().isUserStoreOpen()) {
            FlowContextRegistry.userStoreManager.initStore(user)
        }
        // A wipe starts DeleteRegistration and stops here. A block saves the locked state in the
        // background and the unlock choice still follows. A missing service falls into the else
        // branch.
        if (flowOptions.restoreOption.handleLockAndWipeInRestoreFlow) {
            when (SDKInitializer.getService(LockAndWipeService::class)?.checkWipeAndLockStatus()) {
                is WipedByAdminException -> { wipeUser(); return }
                is BlockedByAdminException, is BlockedByNetworkPolicy -> markLocked(true)
                else -> {}
            }
        }
        when {
            // no passcode: the store opens by itself
            FlowContextRegistry.userStoreManager.getStoreState() == EncryptionState.NO_PASSCODE && flowType != FlowType.ChangePasscode -> {
                // The no-passcode store opens without a passcode, and ChangePasscode is excluded
                // so that it still asks for the passcode.
                FlowContextRegistry.userStoreManager.openStore()
                // A true lock flag in the store shows the locked-by-policy dialog and navigates
                // nowhere.
                if (FlowContextRegistry.userStoreManager.getData<Boolean?>("sdk_app_locked_from_api") == true) {
                    val css = confirmation(ConfirmationType.REG_LOCKED_BY_POLICY)
                    showAlertDialog(AutoUnlockTitle(css, this), AutoUnlockMessage(css, this), AutoUnlockPositiveCaption(css, this), AutoUnlockTerminate(this))
                } else {
                    // The bundle is marked before the flow moves on to the post-restore step.
                    populateCustomBundleData(AutoUnlockBundleData)
                    navigateTo(step_post_restore, step_restore_start)
                }
            }
            // Biometric is offered only while attempts remain. With no app user loaded, null != 0
            // holds, so biometric is still chosen; with 0 left the flow goes to the passcode
            // screen.
            FlowContextRegistry.userStoreManager.getStoreState() == EncryptionState.PASSCODE_BIOMETRIC &&
                flowType != FlowType.ChangePasscode && currentAppUser.value?.passCodeRetryLeft != 0 ->
                navigateTo(step_biometric, step_restore_start)
            else -> navigateTo(step_sign_in, step_restore_start)
        }
    }

    /** Asks for biometric; a cancel or failure falls back to the passcode. */
    private fun unlockWithBiometric() {
        // Without an UNLOCK entry in the options, default UNLOCK settings are used.
        val settings = flowOptions.screenSettings.biometricScreenSettings.firstOrNull { it.biometricScreenType == "UNLOCK" }
            ?: BiometricScreenSettings("UNLOCK")
        biometricHelper.unlockWithBiometric(this, settings) { success, message ->
            if (success && message == null) {
                flowViewModel.viewModelScope.launch { afterSignIn(null) }
            } else {
                navigateTo(step_sign_in, step_biometric)
                // A failure with a message also shows an error dialog, while success with a
                // message just falls back to the passcode screen.
                if (!success && message != null) {
                    showAlertDialog(R.string.dialog_error_title, BiometricSignInFailureMessage(this, message))
                }
            }
        }
    }

    /**
     * Whether the sign-in screen offers to update biometric, and whether that box starts checked.
     */
    internal fun calculateUpdateBiometricStatus(): Pair<Boolean, Boolean> {
        // With no app user or no policy, both values are false.
        val policy = currentAppUser.value?.policy ?: return false to false
        val applicable = biometricHelper.biometricApplicable(policy, isMultipleUserMode) && flowType != FlowType.ChangePasscode
        // For example, if biometric applies and the user has not checked the box, the result is
        // true to false.
        return applicable to (applicable && biometricChecked)
    }

    /** Called once the store opened with [passcode]. */
    internal suspend fun doSignIn(passcode: String, biometric: Boolean) {
        // When biometric was asked for, this runs before afterSignIn, which reads
        // biometricChecked.
        if (biometric) BiometricCheckedSetter(this)()
        afterSignIn(passcode)
    }

    private suspend fun afterSignIn(passcode: String?) {
        val user = currentUser.value ?: return
        // A successful sign-in resets the stored retry count to the policy limit, so 2 left with a
        // limit of 5 becomes 5.
        currentAppUser.value?.policy?.let { FlowContextRegistry.appStoreManager.saveRetryLeft(user, it.retryLimit) }
        // The sign-in data goes into the bundle before the lock check, so it is there on every
        // path below.
        populateCustomBundleData(SignInBundleData(passcode, biometricChecked))
        // A locked app shows one of two dialogs, one for biometric and one for passcode, and never
        // reaches post-restore.
        if (FlowContextRegistry.userStoreManager.getData<Boolean?>("sdk_app_locked_from_api") == true) {
            val css = confirmation(ConfirmationType.REG_LOCKED_BY_POLICY)
            if (passcode == null) {
                showAlertDialog(BiometricUnlockLockWipeTitle(css, this), BiometricUnlockLockWipeMessage(css, this), BiometricUnlockLockWipePositiveCaption(css, this), AutoUnlockTerminate(this))
            } else {
                showAlertDialog(LockWipeTitle(css, this), LockWipeMessage(css, this), LockWipePositiveCaption(css, this), AutoUnlockTerminate(this))
            }
            return
        }
        // Verify-only ends here with OK, so post-restore is skipped.
        if (verifyOnly) {
            terminateFlow(Activity.RESULT_OK)
            return
        }
        // The back route matches the step that signed the user in.
        navigateTo(step_post_restore, if (passcode == null) step_biometric else step_sign_in)
    }

    /**
     * After a wrong passcode: one attempt less; with none left the store can't be opened any more,
     * and forgot passcode starts when the options ask for it.
     */
    internal suspend fun updateCurrentAppUser() {
        // Nothing happens without a current user.
        val user = currentUser.value ?: return
        currentAppUser.value?.let { appUser ->
            if (appUser.passCodeRetryLeft > 0) {
                // Only positive counts go down, so 3 becomes 2, while 0 stays at 0 and -1 is left
                // unchanged.
                FlowContextRegistry.appStoreManager.saveRetryLeft(user, appUser.passCodeRetryLeft - 1)
            }
        }
        // The app user is reloaded so that the screen and the check below see the saved count.
        loadCurrentAppUser(user)
        // When attempts run out, ForgotPasscodeAction gets the option saying whether forgot
        // passcode starts by itself.
        if (currentAppUser.value?.passCodeRetryLeft == 0) {
            ForgotPasscodeAction(flowOptions.executeForgotPasscodeWhenRetryLimitReached, this)()
        }
    }

    /** Restores the signed-in user, then ends the flow or goes on to set a new passcode. */
    internal fun postRestore() {
        // Without a current user, nothing is restored and the flow stays on this step.
        val user = currentUser.value ?: return
        // Exceptions thrown inside the coroutine go to PostRestoreExceptionHandler.
        flowViewModel.viewModelScope.launch(PostRestoreExceptionHandler(this)) {
            // Both flags come from the custom bundle and default to false when it or the key is
            // missing.
            val autoUnlocked = customBundle?.getBoolean("sdk_app_auto_unlocked", false) ?: false
            val forceLogout = customBundle?.getBoolean("sdk_flow_restore_force_logout", false) ?: false
            helper.postRestore(user, flowName, forceLogout, notifyAppConfig = true, autoUnlocked = autoUnlocked)
            // ChangePasscode skips fetching policies and the theme. A failure in either only
            // triggers a warning, and the restore goes on.
            if (flowType != FlowType.ChangePasscode) {
                val policies = helper.retrieveClientPolicy(this@RestoreFlow)
                if (policies is ServiceResult.FAILURE) ClientPoliciesFailureWarning(policies)()
                SDKInitializer.getService(ThemeDownloadService::class)?.let { service ->
                    val theme = service.downloadTheme(appConfig.serviceUrl, appConfig.appID, appConfig.primaryAuthenticationConfig is OAuth)
                    if (theme is ServiceResult.FAILURE) CustomThemeFailureWarning(theme)()
                }
            }
            // A missing flag counts as false.
            val forceChangePasscode = FlowContextRegistry.userStoreManager.getData<Boolean?>(UserSecureStoreDelegate.KEY_FORCE_CHANGE_WITH_NEW_POLICY) ?: false
            populateCustomBundleData(FlowDoneBundleData(forceChangePasscode))
            // For example, a plain Restore with no forced change ends with OK, while
            // ChangePasscode always goes on to SetPasscode.
            if (forceChangePasscode || flowType == FlowType.ChangePasscode) {
                getChildFlowByName(FlowType.SetPasscode.name).start(step_post_restore)
            } else {
                terminateFlow(Activity.RESULT_OK)
            }
        }
    }

    /** Makes [user] the one to sign in; [reopen] selects the user's store again. */
    internal suspend fun switchToUser(user: DeviceUser, reopen: Boolean = true) {
        // With reopen false, the open store is kept and only the context and app user change.
        if (reopen) {
            FlowContextRegistry.userStoreManager.closeStore()
            FlowContextRegistry.userStoreManager.initStore(user)
        }
        // The context now names this flow as well as the new user.
        FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(currentUser = user, flow = this)
        // This clears the previous user's biometric choice so it is not carried over.
        biometricChecked = false
        loadCurrentAppUser(user)
        // Sign-in follows with the user list as the back route, whichever screen called this.
        navigateTo(step_sign_in, step_user_list)
    }

    internal fun showUserList() {
        // Opens the user-list step; onBackPress leads back from it to sign-in.
        navigateTo(step_user_list)
    }

    /** Onboards another user; afterwards the new user, or the one before, signs in. */
    internal fun doCreateAccount() {
        // The context is saved so that switchAfterCreate can choose between the new user and the
        // earlier one. The child flow starts with no user, and its result code is ignored.
        val backup = FlowContextRegistry.flowContext
        FlowUtil.startFlow(context, backup.copy(flowType = FlowType.CreateAccount, flow = null, currentUser = null)) { _, data ->
            flowViewModel.viewModelScope.launch { switchAfterCreate(data, backup) }
        }
    }

    /** Onboards the current user again to set a new passcode. */
    internal fun doForgotPasscode() {
        // The forgot-passcode flow gets the current user's id. Whatever it returns, the saved
        // context is put back, and on OK this flow ends with OK and passes the data on.
        val backup = FlowContextRegistry.flowContext
        FlowUtil.startFlow(
            context,
            backup.copy(flowType = FlowType.ForgotPasscode, flow = null, forgotPasscodeUserId = currentUser.value?.id)
        ) { resultCode, data ->
            FlowContextRegistry.flowContext = backup.copy()
            if (resultCode == Activity.RESULT_OK) flowViewModel.terminateFlow(Activity.RESULT_OK, data = data)
        }
    }

    /** Resets the app through the Reset flow, without asking again. */
    internal fun resetClient() {
        val backup = FlowContextRegistry.flowContext
        // ResetClientIntentCustomizer adjusts the intent, and ResetFlowContextRestorer receives
        // the saved context and this flow.
        FlowUtil.startFlow(context, backup.copy(flowType = FlowType.Reset, flow = null), ResetClientIntentCustomizer, ResetFlowContextRestorer(backup, this))
    }

    /** The registration was wiped by the administrator: its local data goes too. */
    internal fun wipeUser() {
        // The saved context goes to WipeUserRestarter together with this flow, and the bundle is
        // filled through WipeUserBundleWriter.
        val backup = FlowContextRegistry.flowContext
        FlowUtil.startFlow(
            context,
            backup.copy(flowType = FlowType.DeleteRegistration, flow = null),
            { intent -> with(FlowUtil) { intent.populateCustomBundle(WipeUserBundleWriter(this@RestoreFlow)) } },
            WipeUserRestarter(backup, this)
        )
    }

    internal fun markLocked(locked: Boolean) {
        // The save runs in the background, so checkLockWipeStatus carries on without waiting for
        // it.
        flowViewModel.viewModelScope.launch { saveLockedState(locked) }
    }

    /**
     * first throws when the options hold no confirmation of the given type.
     */
    private fun confirmation(type: ConfirmationType) =
        flowOptions.screenSettings.confirmationSettings.first { it.type == type }
}
