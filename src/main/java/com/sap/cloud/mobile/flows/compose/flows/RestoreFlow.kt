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
import com.sap.cloud.mobile.onboarding.compose.screens.LocalUserListScreen
import com.sap.cloud.mobile.onboarding.compose.screens.SignInScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType

import kotlinx.coroutines.launch

@Composable
internal fun RestoreFlow.UserList() {
    // rememberSaveable keeps the search text across configuration changes.
    val searchText = rememberSaveable { mutableStateOf("") }
    val flowRestore = this
    // Both branches reload the query and then collect the same flow. An empty search lists all
    // local users.
    val items = if (searchText.value.isNotEmpty()) {
        flowRestore.flowViewModel.getLocalUsers(searchText.value)
        flowRestore.flowViewModel.localUsers.collectAsLazyPagingItems()
    } else {
        flowRestore.flowViewModel.getLocalUsers()
        flowRestore.flowViewModel.localUsers.collectAsLazyPagingItems()
    }
    LocalUserListScreen(
        users = items,
        toSignInScreen = { user ->
            flowRestore.flowViewModel.viewModelScope.launch {
                flowRestore.switchToUser(user)
            }
        },
        onBackPress = { flowRestore.onBackPress("step_user_list") },
        onSearch = { searchString -> searchText.value = searchString },
        onCreate = { flowRestore.doCreateAccount() }
    )
}

/**
 * A screen to sign in using passcode
 */
@Composable
internal fun RestoreFlow.SignInWithPasscode() {
    val context = LocalContext.current
    // Creating another account needs multi-user mode and is hidden when only verifying or changing
    // the passcode.
    val showCreateOption = isMultipleUserMode && !verifyOnly && flowName != FlowType.ChangePasscode.name
    // Reset is never offered in multi-user mode. Timeout unlock reads the timeout setting, and
    // every other flow reads the restore setting.
    val showResetOption = !verifyOnly && flowName != FlowType.ChangePasscode.name &&
        if (flowName == FlowType.TimeoutUnlock.name) !isMultipleUserMode && flowOptions.resetOption.showOnTimeoutSignInScreen
        else !isMultipleUserMode && flowOptions.resetOption.showOnRestoreSignInScreen
    val showForgotOption = !verifyOnly && flowName != FlowType.ChangePasscode.name
    val (showBioAuth, invalidateBioAuth) = calculateUpdateBiometricStatus()
    // Throws if no current user is set, so this screen must only be shown after one has been
    // selected.
    val currentUser = this.currentUser.value!!
    val signInUser = FlowContextRegistry.flowContext.flowActionHandler.customizeSignInScreenUserInfo(currentUser)
    SignInScreen(
        loginUser = currentUser,
        loginUserName = { signInUser.title },
        loginUserAvatar = { signInUser.avatarText },
        loginUserEmail = { signInUser.subTitle },
        loginStatusText = if (!currentUser.onBoarded) {
            stringResource(R.string.user_not_onboarded_yet)
        } else {
            val appUser = currentAppUser.value
            if (appUser != null) {
                val retryCount = appUser.passCodeRetryLeft
                val retryLimit = appUser.policy?.retryLimit ?: -1
                // The message appears only when the retry count is known and below the policy
                // limit. With no policy the limit is -1, so it never shows. With a limit of 5 and
                // 3 retries left, it shows 3.
                if (retryCount != -1 && retryCount < retryLimit) context.getString(com.sap.cloud.mobile.onboarding.compose.R.string.sign_in_attempts_left_message, retryCount) else null
            } else null
        },
        showPasscode = !currentUser.onBoarded || currentAppUser.value?.passCodeRetryLeft == 0,
        showForgotPasscode = showForgotOption,
        showBiometric = showBioAuth,
        invalidateBiometric = invalidateBioAuth,
        onSignIn = { passcode, biometric ->
            flowViewModel.viewModelScope.launch {
                try {
                    // 1. Reopen the UserStore using the passcode
                    FlowContextRegistry.userStoreManager.closeStore()
                    // The store is closed first so it can be reopened with the entered passcode.
                    // If opening or sign-in throws, the catch refreshes the app user so the retry
                    // count and passcode prompt update.
                    FlowContextRegistry.userStoreManager.openStore(passcode.toCharArray())
                    // 2. Then sign in the user
                    doSignIn(passcode, biometric)
                } catch (ex: Exception) {
                    // 3. On any failure, refresh the current app user.
                    updateCurrentAppUser()
                }
            }
        },
        onCreateOtherAccount = if (showCreateOption) { { showUserList() } } else null,
        onResetClient = if (showResetOption) {
            {
                // first throws if no RESET confirmation setting is configured, and only when the
                // option is tapped.
                flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.RESET }.let {
                    showAlertDialog(
                        title = { _ -> it.title(context) },
                        message = { it.message(context) },
                        okText = { _ -> it.positiveCaption(context) },
                        cancelText = { _ -> it.negativeCaption(context) },
                        positiveAction = { resetClient() }
                    )
                }
            }
        } else null,
        onForgotPasscode = {
            flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.FORGOT_PASSCODE }.let {
                // first throws if no FORGOT_PASSCODE confirmation setting is configured.
                showAlertDialog(
                    title = { _ -> it.title(context) },
                    message = { it.message(context) },
                    okText = { _ -> it.positiveCaption(context) },
                    cancelText = { _ -> it.negativeCaption(context) },
                    positiveAction = { doForgotPasscode() }
                )
            }
        }
    )
}
