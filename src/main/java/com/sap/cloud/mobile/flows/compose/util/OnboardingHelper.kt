/*
 * OnboardingHelper bundles the onboarding, authentication, logout and settings steps used by the
 * compose flows. Most public suspend methods switch to Dispatchers.IO and hand off to a matching
 * ...Action function, often passing this helper along. Shared state comes from
 * FlowContextRegistry.flowContext: appConfig, flowOptions, flowActionHandler and currentUser.
 * executeLock deletes the registration before calling executeLogout, and executeLogout passes its
 * ServiceResult to an optional callback. prepareDefaultSettings and updateWidgetService fill in or
 * adjust flow options before the flows run; the first returns a new FlowContext instead of
 * changing the registry.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.content.Context
import android.os.Build

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowActionHandler
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.authentication.OAuth2WebOption
import com.sap.cloud.mobile.foundation.authentication.SamlConfiguration
import com.sap.cloud.mobile.foundation.authentication.SamlWebViewProcessor
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.crash.CrashService
import com.sap.cloud.mobile.foundation.ext.AppExtensionService
import com.sap.cloud.mobile.foundation.ext.SDKCustomTabsLauncher
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.foundation.mobileservices.TimeoutLockService
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.model.AuthMethod
import com.sap.cloud.mobile.foundation.model.OAuth
import com.sap.cloud.mobile.foundation.model.OAuthClient
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.usage.UsageService
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.User
import com.sap.cloud.mobile.foundation.user.UserService
import com.sap.cloud.mobile.onboarding.compose.settings.BiometricScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import com.sap.cloud.mobile.onboarding.compose.settings.ConsentScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.CustomScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.PermissionRationaleSettings
import com.sap.cloud.mobile.onboarding.compose.R as OnboardingR
import com.sap.cloud.mobile.fiori.compose.R as FioriR
import com.sap.cloud.mobile.fiori.theme.R as FioriThemeR

import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.Response

import org.slf4j.LoggerFactory

/**
 * This helper class groups onboarding related actions.
 */
class OnboardingHelper(internal val context: Context) {

    /**
     * Runs createTempUserAction on the IO dispatcher so that any blocking storage or network work
     * stays off the caller's thread.
     */
    suspend fun createTempUser(): DeviceUser = withContext(Dispatchers.IO) {
        createTempUserAction()
    }

    /**
     * The helper itself is passed on, so getUserInfoAction can use its context and other members.
     */
    suspend fun getUserInfo(appConfig: AppConfig): ServiceResult<User> = withContext(Dispatchers.IO) {
        getUserInfoAction(appConfig, this@OnboardingHelper)
    }

    /**
     * Returns null when createTempUserAction yields no cross-login token; callers pass that
     * nullable value on to retrieveOAuthToken.
     */
    suspend fun retrieveCrossLoginOAuthToken(appConfig: AppConfig): OAuth2Token? = withContext(Dispatchers.IO) {
        retrieveCrossLoginOAuthTokenAction(appConfig)
    }

    /**
     * Returns a rebuilt AppConfig only when the primary auth config is OAuth; a null or non-OAuth
     * primary config returns the same appConfig instance untouched.
     */
    fun reconstructAppConfig(appConfig: AppConfig): AppConfig {
        /**
         * An old password grant configuration will be transformed into an authorization_code grant.
         */
        return appConfig.primaryAuthenticationConfig?.let {
            if (it.authMethod == AuthMethod.OAUTH) {
                // The cast relies on the authMethod check just above.
                val oauthConfig = it as OAuth
                val oldConfig = oauthConfig.config
                val newAllOAuthClients = oldConfig.allOAuthClients.map { abstractOAuthClient ->
                    if (abstractOAuthClient.grantType == "password") {
                        // Only clientID and redirectURL are carried over, with the grant type
                        // switched. A client with grantType "password" becomes an
                        // "authorization_code" client with the same ID and redirect URL, and it
                        // keeps no other fields.
                        OAuthClient.Builder()
                            .clientID(abstractOAuthClient.clientID)
                            .grantType("authorization_code")
                            .redirectURL(abstractOAuthClient.redirectURL)
                            .build()
                    } else {
                        // Clients with any other grant type are kept as the same objects.
                        abstractOAuthClient
                    }
                }

                // The copied config clears clients to an empty list and holds only the rebuilt
                // allOAuthClients.
                val newOauth = OAuth.Builder()
                    .config(oldConfig.copy(clients = emptyList(), allOAuthClients = newAllOAuthClients))
                    .build()

                // The old OAuth entry is removed before the new one is added, so the result holds
                // the rebuilt entry and not both.
                appConfig.newBuilder()
                    .removeAuth(oauthConfig)
                    .addAuth(newOauth)
                    .build()
            } else {
                appConfig
            }
        } ?: appConfig
    }

    /**
     * Treats an HTTP 200 on a GET to the app's service endpoint as proof that the client
     * certificate was accepted. Any other outcome becomes FAILURE.
     */
    suspend fun certAuthentication(): ServiceResult<Boolean> = withContext(Dispatchers.IO) {
        val appConfig = FlowContextRegistry.flowContext.appConfig
        // The URL is plain string concatenation with no separator inserted, so serviceUrl must
        // already end with one before appID is appended.
        val request: Request = Request.Builder()
            .get()
            .url(appConfig.serviceUrl + appConfig.appID)
            .build()

        try {
            // execute() is a blocking OkHttp call, which is why the whole body runs on
            // Dispatchers.IO.
            val authResponse: Response = ClientProvider.get().newCall(request).execute()
            // use closes the response on both the success path and the throw path.
            authResponse.use {
                if (authResponse.code == 200) {
                    ServiceResult.SUCCESS(true)
                } else {
                    // This throw happens inside the try, so the catch below turns it into FAILURE
                    // with this same message.
                    throw IllegalStateException(context.getString(R.string.cert_authentication_failed))
                }
            }
        } catch (e: Exception) {
            // Network errors and non-200 responses both end here. The exception's message wins,
            // and the localized string is used only when the message is null.
            ServiceResult.FAILURE(e.message ?: context.getString(R.string.cert_authentication_failed))
        }
    }

    /**
     * Builds a SAML configuration whose auth URL is serviceUrl followed by "SAMLAuthLauncher". It
     * then runs the web-view processor with the handler's certificate provider and back-press
     * handler.
     */
    suspend fun samlAuthentication(): ServiceResult<Boolean> = withContext(Dispatchers.IO) {
        val appConfig = FlowContextRegistry.flowContext.appConfig
        val flowActionHandler = FlowContextRegistry.flowContext.flowActionHandler
        val samlConfiguration = SamlConfiguration.Builder()
            .authUrl(appConfig.serviceUrl + "SAMLAuthLauncher")
            .build()

        try {
            SamlWebViewProcessor(
                config = samlConfiguration,
                certificateProvider = flowActionHandler.certificateProvider,
                webViewBackPressHandler = flowActionHandler.webViewBackPressHandler()
            ).authenticate()
            // Reached only when authenticate() returns without throwing.
            ServiceResult.SUCCESS(true)
        } catch (e: Exception) {
            // The exception detail is dropped here, and every SAML failure reports the same
            // localized message.
            ServiceResult.FAILURE(context.getString(R.string.saml_authentication_failed))
        }
    }

    /**
     * crossToken may be null, for example when no cross-login token was found.
     */
    suspend fun retrieveOAuthToken(crossToken: OAuth2Token?): ServiceResult<Boolean> = withContext(Dispatchers.IO) {
        retrieveOAuthTokenAction(crossToken, this@OnboardingHelper)
    }

    /**
     * Does not switch dispatcher itself; the caller's context is used for the logout call.
     */
    suspend fun executeLogout(
        keepTokenValid: Boolean = false,
        callback: (suspend (ServiceResult<Boolean>) -> Unit)? = null
    ) {
        // The timeout lock is paused before logging out and is not resumed within this method.
        TimeoutLockService.pause()
        // May be null, which happens when getClientId decides the OAuth client ID does not apply.
        val clientID = getClientId()
        val result = UserService().logoutUser(
            (FlowContextRegistry.flowContext.currentUser?.id), clientID, keepTokenValid
        )
        // The callback receives the logout result whether it succeeded or failed; with no callback
        // the result is discarded.
        callback?.let { it(result) }
    }

    /**
     * The result of deleteRegistration is not checked, so logout runs even if deletion fails. The
     * logout runs with keepTokenValid false, and executeLockAction receives its result.
     */
    suspend fun executeLock() {
        // Delete the registration before logging out.
        UserService().deleteRegistration()
        executeLogout(false) { executeLockAction(it) }
    }

    suspend fun basicAuthenticateOnServer(appConfig: AppConfig): ServiceResult<Boolean> =
        withContext(Dispatchers.IO) {
            // Delegates to basicAuthenticateOnServerAction on the IO dispatcher.
            basicAuthenticateOnServerAction(appConfig)
        }

    suspend fun copyCredentialsFromTempUser(user: DeviceUser, appConfig: AppConfig): OAuth2Token? =
        withContext(Dispatchers.IO) {
            // Note that the arguments go to the action in the reverse order of this method's
            // parameters.
            copyCredentialsFromTempUserAction(appConfig, user)
        }

    /**
     * Passes the policy through updatePolicy, then forces enabled to true whenever the user store
     * state is anything other than INIT or NO_PASSCODE. For example, enabled=false with state INIT
     * stays false, while enabled=false with any other state is saved as true.
     */
    suspend fun savePasscodePolicy(user: DeviceUser, passcodePolicy: PasscodePolicy) {
        with(FlowActionHandler) {
            FlowContextRegistry.appStoreManager.saveUserPasscodePolicy(
                user,
                updatePolicy(FlowContextRegistry.flowContext.flowActionHandler, passcodePolicy).copy(
                    enabled = passcodePolicy.enabled ||
                            !listOf(EncryptionState.INIT, EncryptionState.NO_PASSCODE)
                                .contains(FlowContextRegistry.userStoreManager.getStoreState())
                )
            )
        }
    }

    suspend fun retrieveClientPolicy(flow: BaseFlow): ServiceResult<ClientPolicies> = withContext(Dispatchers.IO) {
        // The flow is passed along with the helper so the action can act on the calling flow.
        retrieveClientPolicyAction(flow, this@OnboardingHelper)
    }

    companion object {
        private const val TEMP_USER_ID = "sap_flow_v3_temp_user_id"
        /**
         * Public key shared with other code for storing the anonymous user ID.
         */
        const val KEY_ANONYMOUS_USER_ID = "key.anonymous.user.id"

        /**
         * Single logger shared by this class and the internal action functions.
         */
        internal val logger = LoggerFactory.getLogger(OnboardingHelper::class.java)
    }

    internal suspend fun logoutIfNecessary(flowName: String, forceLogout: Boolean = false) {
        // A null multiUser counts as false here, so without forceLogout nothing happens.
        if (FlowContextRegistry.flowContext.appConfig.multiUser == true || forceLogout) {
            // Only the Restore and TimeoutUnlock flows log out. Any other flow name returns
            // without doing anything, even when forceLogout is true.
            if (listOf(FlowType.Restore.name, FlowType.TimeoutUnlock.name).contains(flowName)) {
                executeLogout(
                    !forceLogout
                ) {
                    logoutIfNecessaryAction(
                        it,
                        forceLogout,
                        FlowContextRegistry.flowContext.flowOptions.restoreOption.handleLockAndWipeInRestoreFlow
                    )
                }
            } else {
                return
            }
        }
    }

    suspend fun postRestore(
        user: DeviceUser,
        flowName: String,
        forceLogout: Boolean = false,
        skipApiCalls: Boolean = false,
        notifyAppConfig: Boolean = false,
        autoUnlocked: Boolean = true
    ): Unit = withContext(Dispatchers.IO) {
        // The arguments are passed in a different order from the parameter list, so keep them
        // matched by position when changing either signature.
        postRestoreAction(this@OnboardingHelper, notifyAppConfig, skipApiCalls, autoUnlocked, flowName, forceLogout, user)
    }

    /**
     *  This function will check if custom tabs are supported and the web option is not the web view,
     *  If so then it will return clientId for oAuth2 config if it is of type OAuth2,
     *  Otherwise it will return null.
     */
    internal fun getClientId(): String? {
        // Both conditions must hold: custom tabs are available and the configured web option is
        // not WEB_VIEW. Otherwise null is returned, and logout proceeds without a client ID.
        val clientId: String? = if (
            SDKCustomTabsLauncher.customTabsSupported(
                context
            ) && (FlowContextRegistry.flowContext.flowOptions.oAuthOption.webOption != OAuth2WebOption.WEB_VIEW)
        ) {
            // A var is used because it is assigned inside the let lambda.
            var clientID: String? = null
            FlowContextRegistry.flowContext.appConfig.primaryAuthenticationConfig?.let {
                if (it is OAuth) {
                    // The client comes from the action handler's choice of effective client, not
                    // directly from the config.
                    clientID =
                        FlowContextRegistry.flowContext.flowActionHandler.getEffectiveOAuthClient(it.config).clientID
                }
            }
            clientID
        } else {
            null
        }
        return clientId
    }

    /**
     * Adds built-in defaults only for entries the app has not supplied, matched by type key, so
     * app-provided entries are never replaced. For consent, biometric and confirmation settings
     * the defaults come first, followed by the app's entries. For example, an app that supplies
     * only LOGOUT gets seven default dialogs followed by its own LOGOUT.
     */
    fun prepareDefaultSettings(flowContext: FlowContext): FlowContext {
        val defaultScreenSettings = flowContext.flowOptions.screenSettings
        val consentSettings = mutableListOf<ConsentScreenSettings>()
        val consentScreenSettings = defaultScreenSettings.consentScreenSettings
        // The usage consent default is added only when UsageService is registered with
        // SDKInitializer.
        if (SDKInitializer.getService(UsageService::class) != null) {
            if (consentScreenSettings.none { it.consentType == "USAGE" }) {
                consentSettings.add(ConsentScreenSettings("USAGE", null,
                        R.string.usage_consent_title,
                        R.string.usage_consent_desc))
            }
        }
        // The same rule applies to crash-report consent and CrashService.
        if (SDKInitializer.getService(CrashService::class) != null) {
            if (consentScreenSettings.none { it.consentType == "CRASH_REPORT" }) {
                consentSettings.add(ConsentScreenSettings("CRASH_REPORT", null,
                        R.string.crash_consent_title,
                        R.string.crash_consent_desc))
            }
        }
        consentSettings.addAll(consentScreenSettings)

        val biometricSettings = mutableListOf<BiometricScreenSettings>()
        val biometricScreenSettings = defaultScreenSettings.biometricScreenSettings
        // ENABLE and UNLOCK biometric screens are added with 0.dp as the dimension value.
        if (biometricScreenSettings.none { it.biometricScreenType == "ENABLE" }) {
            biometricSettings.add(BiometricScreenSettings(
                    "ENABLE",
                    0.dp,
                    OnboardingR.string.enable_biometric_title,
                    OnboardingR.string.enable_biometric_description))
        }
        if (biometricScreenSettings.none { it.biometricScreenType == "UNLOCK" }) {
            biometricSettings.add(BiometricScreenSettings(
                    "UNLOCK",
                    0.dp,
                    OnboardingR.string.unlock_biometric_label,
                    OnboardingR.string.unlock_biometric_detail_label))
        }
        // This reads the same list as biometricScreenSettings above.
        biometricSettings.addAll(defaultScreenSettings.biometricScreenSettings)

        val confirmationSettings = mutableListOf<ConfirmationDialogSettings>()
        val defaultConfirmationSettings = defaultScreenSettings.confirmationSettings
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.RESET }) {
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.RESET,
                    R.string.reset_app_confirmation))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.LOGOUT }) {
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.LOGOUT,
                    R.string.logout_confirmation))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.DEL_REGISTRATION }) {
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.DEL_REGISTRATION,
                    R.string.delete_registration_confirmation))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.WIPE_USER }) {
            // The three informational dialogs pass an info title and the platform OK string, with
            // null as the last argument, unlike the single-message confirmations above.
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.WIPE_USER,
                    R.string.wipe_user_information, OnboardingR.string.dialog_info_title, android.R.string.ok, null))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.REG_LOCKED_BY_POLICY }) {
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.REG_LOCKED_BY_POLICY,
                    R.string.reg_locked_by_policy, OnboardingR.string.dialog_info_title, android.R.string.ok, null))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.REG_LOCKED_BY_ADMIN }) {
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.REG_LOCKED_BY_ADMIN,
                    R.string.reg_locked_by_admin, OnboardingR.string.dialog_info_title, android.R.string.ok, null))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.FORGOT_PASSCODE }) {
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.FORGOT_PASSCODE,
                    OnboardingR.string.sign_in_forgot_passcode_confirmation))
        }
        if (defaultConfirmationSettings.none { it.type == ConfirmationType.EULA_DENY }) {
            // EULA_DENY uses a warning title with yes and no labels.
            confirmationSettings.add(ConfirmationDialogSettings(ConfirmationType.EULA_DENY,
                    OnboardingR.string.eula_disagree_message,
                    OnboardingR.string.dialog_warning_title, OnboardingR.string.confirm_yes, OnboardingR.string.confirm_no))
        }
        confirmationSettings.addAll(defaultConfirmationSettings)

        val permissionRationaleSettings = mutableListOf<PermissionRationaleSettings>()
        // Unlike the lists above, the app's rationale entries come first here and the defaults are
        // appended after them.
        permissionRationaleSettings.addAll(defaultScreenSettings.permissionRationaleSettings)
        // The notification permission rationale is added only on API 33 (TIRAMISU) and above,
        // where POST_NOTIFICATIONS exists as a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissionRationaleSettings.none { it.permission == android.Manifest.permission.POST_NOTIFICATIONS }) {
                permissionRationaleSettings.add(PermissionRationaleSettings(
                        android.Manifest.permission.POST_NOTIFICATIONS,
                        FioriR.string.privacy_notice_notifications_title,
                        FioriR.string.privacy_notice_notifications_description,
                        FioriThemeR.drawable.img_sap_sleeping_bell_simple))
            }
        }
        // The camera rationale is added on every API level when the app has not supplied one.
        if (permissionRationaleSettings.none { it.permission == android.Manifest.permission.CAMERA }) {
            permissionRationaleSettings.add(PermissionRationaleSettings(
                    android.Manifest.permission.CAMERA,
                    FioriR.string.privacy_notice_camera_title,
                    R.string.privacy_camera_description,
                    FioriThemeR.drawable.img_sap_qr_code_placeholder))
        }

        // Returns a copy with snapshot lists; the passed flowContext is not modified, so the
        // caller must keep the returned value.
        return flowContext.copy(flowOptions = flowContext.flowOptions.copy(screenSettings =
        defaultScreenSettings.copy(biometricScreenSettings = biometricSettings.toList(),
                consentScreenSettings = consentSettings.toList(),
                confirmationSettings = confirmationSettings.toList(),
                permissionRationaleSettings = permissionRationaleSettings.toList())))
    }

    /**
     * Updates the widget service based on flow options and flow context.
     */
    fun updateWidgetService() {
        // When CCT is requested but custom tabs are unavailable, the registry switches to WEB_VIEW
        // and keeps the current enablePKCE value. This update must come first so that the push
        // below reads the corrected option.
        if (!SDKCustomTabsLauncher.customTabsSupported(context) &&
            FlowContextRegistry.flowContext.flowOptions.oAuthOption.webOption == OAuth2WebOption.CCT) {
            FlowContextRegistry.updateAuthenticationOption(FlowContextRegistry.flowContext.flowOptions.oAuthOption.copy(
                webOption = OAuth2WebOption.WEB_VIEW,
                enablePKCE = FlowContextRegistry.flowContext.flowOptions.oAuthOption.enablePKCE))
        }
        //update the widget service based on flow options and flow context
        SDKInitializer.getService(AppExtensionService::class)?.let {
            // If AppExtensionService is not registered, neither the web option nor the PKCE
            // setting is pushed.
            it.setWebOptionForAuth(FlowContextRegistry.flowContext.flowOptions.oAuthOption.webOption)
            it.setEnablePKCEForOAuth(FlowContextRegistry.flowContext.flowOptions.oAuthOption.enablePKCE)
        }
    }
}
