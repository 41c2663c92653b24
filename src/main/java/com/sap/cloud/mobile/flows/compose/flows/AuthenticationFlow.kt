/*
 * Runs authentication as a flow with one single step per login method (basic, OAuth, SAML,
 * certificate) plus a post-authentication step, and sends the completion of any login step into
 * that post-authentication step. start first runs beforeStart, which resets cookies, the current
 * user, the temporary user and the HTTP client, and only then navigates. The method helpers cert,
 * saml and oauth each call the onboarding helper and either finish their own step or end the flow.
 * postAuthentication fetches the user, finds or creates the local user, checks it against the
 * top-level flow, stores credentials and policy, and reports completion to the parent.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.util.HttpClientHelper
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.foundation.app.security.LockAndWipeService
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.ext.AppExtensionService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceErrorCode
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.UserSessionService
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Authentication flow with one step per authentication method (basic, OAuth, SAML, certificate)
 * followed by a post authentication step.
 */
class AuthenticationFlow(context: Context) :
    BaseFlow(context, FlowType.Authentication.name) {

    /**
     * Created on first access by invoking the factory with the context, and then reused for the
     * life of this flow.
     */
    internal val helper : OnboardingHelper by lazy { OnboardingHelperFactory(context)() }

    companion object {
        internal val logger = LoggerFactory.getLogger(AuthenticationFlow::class.java)

        /**
         * Step names double as routes; flowDone tells the final step apart from the login steps by
         * comparing against step_post_authentication.
         */
        const val step_authentication_basic = "step_basic"
        const val step_authentication_oauth = "step_oauth"
        const val step_authentication_saml = "step_saml"
        const val step_authentication_cert = "step_certificate"
        const val step_post_authentication = "step_post_authentication"
    }

    /**
     * Steps are registered in this order; only the basic step is given the extra !isDebugApp
     * argument.
     */
    override fun initialize() {
        addSingleStep(
            step_authentication_basic, !isDebugApp) {
            basicStep(this@AuthenticationFlow, it)
        }

        addSingleStep(
            step_authentication_oauth) {
            oauthStep(this@AuthenticationFlow, it)
        }

        addSingleStep(
            step_authentication_saml) {
            samlStep(this@AuthenticationFlow, it)
        }

        addSingleStep(
            step_authentication_cert) {
            certificateStep(this@AuthenticationFlow, it)
        }

        addSingleStep(
            step_post_authentication) {
            postAuthenticationStep(this@AuthenticationFlow, it)
        }
    }

    override fun start(popRoute: String?) {
        // Launched in the view model scope so that the suspending setup in beforeStart finishes
        // before any navigation or child flow starts.
        flowViewModel.viewModelScope.launch {
            beforeStart()
            when {
                // FlowType.CreateAccount
                !topParentFlowName.isNullOrEmpty() -> navigateToStep(popRoute)
                // FlowType.ForgotPasscode
                else -> getChildFlowByName(FlowType.ForgotPasscode.name).start(popRoute)
            }
        }
    }

    // Override because last step would be flow.done
    override fun flowDone(routeOrFlowName: String, popRoute: String?) {
        // A finished login step never goes straight to the parent. For example, cert() calls
        // flowDone(step_authentication_cert, …), which falls into the else branch and starts the
        // post-authentication step. Only the post-authentication route is passed up.
        when (routeOrFlowName) {
            step_post_authentication -> { //flowDone
                parent?.flowDone(routeOrFlowName, popRoute)
            } else -> {
                getChildFlowByName(step_post_authentication).start(popRoute)
            }
        }
    }

    internal suspend fun beforeStart() {
        // Removes every cookie from the shared WebView cookie store, so a new login does not reuse
        // the web session of an earlier user.
        CookieManager.getInstance().removeAllCookies {}
        flowStateListener.notifyFlowState(FlowState.AppConfigCompleted(appConfig))
        helper.updateWidgetService()

        // pause app extension service when creating a new user or forgetting passcode
        SDKInitializer.getService(AppExtensionService::class)?.pauseService()

        // The current user is cleared before the temporary user is created, and the HTTP client is
        // prepared only after that.
        SDKInitializer.getService(UserSessionService::class)?.setCurrentUser(null)
        helper.createTempUser()
        HttpClientHelper.prepareHttpClient(context, appConfig, OkHttpClientReadyAction(this))

        // override multiple user flag in onboarding
        if (topParentFlowName == FlowType.Onboarding.name) {
            logger.debug("override multiple user flag with the one in appConfig")
            // Example: authMethod NONE with multiUser true gives false; an OAuth method with
            // multiUser null gives false; an OAuth method with multiUser true gives true. Outside
            // onboarding, isMultipleUserMode is left unchanged.
            isMultipleUserMode =
                (!(listOf(AuthMethod.CF_API_KEY_ONLY, AuthMethod.NONE)
                    .contains(appConfig.primaryAuthenticationConfig?.authMethod)) //(application with no authentication)
                        && (appConfig.multiUser ?: false))
        }
    }

    /**
     * Prepare the user data after basic login
     *
     * @param localUser user created or found in local user database
     */
    private suspend fun prepareUserData(localUser: DeviceUser) {
        // Add credentials
        helper.copyCredentialsFromTempUser(localUser, appConfig)

        // Make sure the user is in database
        if (
            FlowContextRegistry.appStoreManager.findUser(localUser) == null
        ) {
            // Creates the store entry only when findUser returns null, so a user who is already
            // stored is not added twice.
            FlowContextRegistry.appStoreManager.createUser(localUser)
        }

        // Runs after the credentials have been copied and the user exists in the store, and before
        // the client policy is fetched.
        SDKInitializer.getService(LockAndWipeService::class)?.setCurrentUser(localUser.id)

        // Retrieve client policy
        helper.retrieveClientPolicy(this)
    }

    internal suspend fun postAuthentication() {
        // The result decides the path: success leads to checks and completion, and failure leads
        // to a dialog chosen by the error code.
        val result = helper.getUserInfo(appConfig)

        when (result) {
            is ServiceResult.SUCCESS -> { // Valid user and allow access this app
                // Throws if a SUCCESS result carries null data.
                val user = result.data!!
                // When the lookup finds no local user, any record with that id is deleted first
                // and then a fresh user is created from the fetched data.
                val localUser = FlowContextRegistry.deviceUserManager.findUserById(user.id) ?: run {
                    // delete old leftover user with the same id, if any.
                    FlowContextRegistry.deviceUserManager.deleteUserById(user.id)
                    FlowContextRegistry.deviceUserManager.createUser(user)
                }

                // compare userGuid if it's forget passcode flow
                when (topParentFlowName) {
                    FlowType.ForgotPasscode.name -> {
                        // In the forgot-passcode flow, the authenticated user must match the user
                        // who asked for the reset. On a mismatch the flow ends with a message, and
                        // the return skips both prepareUserData and the flowDone below.
                        if (user.id != FlowContextRegistry.flowContext.forgotPasscodeUserId) {
                            terminateFlowWithMessage(
                                R.string.forgot_passcode_user_not_match)
                            return
                        } else {
                            prepareUserData(localUser)
                        }
                    } else -> {
                        // When creating an account for a user who is already onboarded, a warning
                        // is shown and the method returns without calling flowDone. Only
                        // confirming the dialog goes on, through SwitchToExistingUser.
                        if (
                            topParentFlowName == FlowType.CreateAccount.name && localUser.onBoarded
                        ) {
                            showAlertDialog(
                                title = com.sap.cloud.mobile.onboarding.compose.R.string.dialog_warning_title,
                                message = R.string.warn_onboarding_again,
                                onConfirm = {
                                    // start cleaning up current onboarded user
                                    // terminate Onboarding flow after its successfully purge the
                                    // old user.
                                    SwitchToExistingUser(this, localUser)()
                                }
                            )
                            return
                        } else {
                            prepareUserData(localUser)
                        }
                    }
                }
                // done for this flow
                parent?.flowDone(flowName, step_post_authentication)
            }
            is ServiceResult.FAILURE -> {
                // Terminate flow directly
                when(result.code) {
                    // A wiped registration and a network-policy block each show an error dialog
                    // whose confirmation ends the flow through its own terminate action.
                    ServiceErrorCode.REG_WIPED_BY_ADMIN -> {
                        showAlertDialog(
                            title = com.sap.cloud.mobile.onboarding.compose.R.string.dialog_error_title,
                            message = R.string.old_reg_wiped_by_admin,
                            onConfirm = AdminWipeTerminate(this@AuthenticationFlow))
                    }
                    ServiceErrorCode.REG_BLOCKED_BY_NETWORK_POLICY -> {
                        showAlertDialog(
                            title = com.sap.cloud.mobile.onboarding.compose.R.string.dialog_error_title,
                            message = R.string.old_reg_lock_by_policy,
                            onConfirm = NetworkPolicyBlockTerminate(this@AuthenticationFlow))
                    }
                    else -> {
                        // The failure dialog offers a retry, on the main dispatcher.
                        withContext(Dispatchers.Main) {
                            // The dialog is invoked with the coroutine scope of withContext, so it
                            // runs on the main dispatcher.
                            RetrieveUserFailureDialog(this@AuthenticationFlow, result)(this)
                        }
                    }
                }
            }
        }
    }

    internal suspend fun cert() {
        // On failure, the showAuthDialog option decides whether the flow ends with a visible
        // message or quietly through terminateFlow(0). On success, the step reports itself done,
        // which starts post-authentication.
        when (helper.certAuthentication()) {
            is ServiceResult.FAILURE -> {
                if (FlowContextRegistry.flowContext.flowOptions.oAuthOption.showAuthDialog) {
                    terminateFlowWithMessage(R.string.cert_authentication_failed)
                } else {
                    terminateFlow(0)
                }
            }

            is ServiceResult.SUCCESS -> {
                flowDone(step_authentication_cert, step_authentication_cert)
            }
        }
    }

    internal suspend fun saml() {
        // Same pattern as cert(): failure ends the flow with or without a message, depending on
        // showAuthDialog, and success finishes the SAML step.
        when (helper.samlAuthentication()) {
            is ServiceResult.FAILURE -> {
                if (FlowContextRegistry.flowContext.flowOptions.oAuthOption.showAuthDialog) {
                    terminateFlowWithMessage(R.string.saml_authentication_failed)
                } else {
                    terminateFlow(0)
                }
            }

            is ServiceResult.SUCCESS -> {
                flowDone(step_authentication_saml, step_authentication_saml)
            }
        }
    }

    internal suspend fun oauth() {
        // for OAuth only
        val token = customBundle?.getString("key_cross_login.oauth.token")?.let {
            // The token stays null when there is no custom bundle or no entry under that key, and
            // retrieveOAuthToken is then called with null.
            OAuth2Token.createOAuth2TokenFromJsonString(it)
        }
        when (val result = helper.retrieveOAuthToken(token)) {
            is ServiceResult.SUCCESS ->
                flowDone(step_authentication_oauth, step_authentication_oauth)
            is ServiceResult.FAILURE ->
                when(result.code) {
                    ServiceErrorCode.REG_BLOCKED_BY_ADMIN -> {
                        // first throws NoSuchElementException when no confirmation setting has the
                        // REG_LOCKED_BY_ADMIN type. The matching setting supplies the title,
                        // message and button caption of the dialog.
                        flowOptions.screenSettings.confirmationSettings.first {
                            it.type == ConfirmationType.REG_LOCKED_BY_ADMIN
                        }.let { css ->
                            showAlertDialog(
                                AdminLockTitle(css, this),
                                AdminLockMessage(css, this),
                                AdminLockPositiveCaption(css, this),
                                AdminLockTerminate(this)
                            )
                        }
                    }
                    else ->
                        if (FlowContextRegistry.flowContext.flowOptions.oAuthOption.showAuthDialog) {
                            // Any other OAuth failure ends the flow, with a message only when
                            // showAuthDialog is set.
                            terminateFlowWithMessage(R.string.oauth_authentication_failed)
                        } else {
                            terminateFlow(0)
                        }
                }
        }
    }
}
