/*
 * Relays events from the onboarding and restore flows into the shared appConfigInstance and its
 * callback. When the HTTP client is ready, it installs a version-header interceptor and publishes
 * a client with no timeouts. Client policies set the passcode source and timeout, then trigger
 * secure-store setup and passcode-policy processing. Passcode changes, user switches and finished
 * flows either report restore parameters through callback.finishedRestoringWithParams or, for the
 * reset flow, open the welcome screen. The OData encryption key is read from or written to the
 * user secure store only while that store is open, and restoreFlowType carries state from
 * onFlowFinishedWithData to restoreCompletion, which clears it.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.flows.compose.flows.FlowTypeName
import com.sap.cloud.mobile.foundation.common.ClientProvider
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.common.addUniqueInterceptor
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.mdk.client.foundation.OkHttpClientConfigurator
import com.sap.mdk.client.foundation.getOkHttpClientHandlerInstance
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sap.mdk.client.foundation.mdcDebug
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.onboarding.WelcomeScreenActivity
import com.sap.mdk.client.ui.onboarding.appConfigInstance
import com.sap.mdk.client.ui.versioninfo.getVersionInfoActivityInstance
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

class MDKFlowStateListener(context: Context) : FlowStateListener() {
    var context: Context = context
    /**
     * Later callbacks use this weak reference, so their UI work is skipped once the context has
     * been collected.
     */
    private var _context: WeakReference<Context> = WeakReference(context)

    companion object {
        // Name under which the base64 OData encryption key is kept, both in the user secure store
        // and in the key-value store read in onPasscodeUpdated.
        private const val ODATA_ENCRYPTION_KEY = "OdataEncryptionKey"
    }

    fun destroy() {}

    override suspend fun onHttpClientReady(httpClient: OkHttpClient) {
        @Suppress("NAME_SHADOWING")
        val context = appConfigInstance.applicationContext

        require(context != null) { "context must not be null" }

        // The client returned by addUniqueInterceptor, not the incoming one, is the base for the
        // rebuilt client.
        val ok = httpClient.addUniqueInterceptor(
            OkHttpClientConfigurator(context).addMDKVersionHeaderInterceptor()
        )
        // In OkHttp a timeout of 0 means no timeout, so connect, read and write on this client
        // never time out on their own.
        val finalHttpClient =
            ok.newBuilder().connectTimeout(0, TimeUnit.SECONDS).readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS).build()
        ClientProvider.set(finalHttpClient)

        // Painter setup runs only while the weakly held context still exists.
        _context.get()?.apply {
            CommonUtil.configurePainterBuilder(this)
        }
    }

    override suspend fun onPasscodeUpdated(newCode: CharArray, oldCode: CharArray?) {
        mdcDebug("[MDKFlowStateListener] onPasscodeUpdated")
        super.onPasscodeUpdated(newCode, oldCode)

        // A non-null oldCode means an existing passcode was changed; a null oldCode in an app not
        // in Flows V2 leads to copying the OData key into the user store.
        if (oldCode != null) {
            // Change Passcode Flow
            appConfigInstance.run {
                val restoreParams = HashMap<String, String>()
                restoreParams["RestoreStatus"] = "PasscodeChanged"
                // A null passcodeSource is sent as an empty string because the map holds only
                // non-null strings.
                restoreParams["PasscodeSource"] = passcodeSource ?: ""
                callback?.finishedRestoringWithParams(restoreParams)
            }
        } else if (!appConfigInstance.isAppInFlowsV2()) {
            appConfigInstance.run {
                passcode?.let { passcode ->
                    try {
                        val secureStoreEncryptionKey: ByteArray =
                            EncryptionUtil.getEncryptionKey("mdkcredentials", passcode)
                        val applicationContext = appConfigInstance.applicationContext
                        require(applicationContext != null) { "Context must not be null" }
                        val secureStoreHandler = getSecureStoreHandlerInstance(applicationContext)
                        // Open the key store if it is not opened already
                        val kvStore = secureStoreHandler?.secureKeyValueStore
                        // Opens the store only when it is closed; if the handler or store is null,
                        // odataKey ends up null.
                        if (kvStore != null && !kvStore.isOpen) {
                            kvStore.open(secureStoreEncryptionKey)
                        }
                        val odataKey = kvStore?.getString(ODATA_ENCRYPTION_KEY)
                        //make sure key is saved in store
                        val saved = UserSecureStoreDelegate.getInstance().let { secureStore ->
                            if (secureStore.isUserStoreOpen()) {
                                // Copies the key, possibly null, into the user store under the
                                // same name.
                                secureStore.saveData(ODATA_ENCRYPTION_KEY, odataKey)
                                true
                            } else false
                        }
                        if (!saved) {
                            mdcError("Secure store is closed unexpectedly.")
                        }
                        // Reached after the copy attempt whether or not it was saved; either catch
                        // below skips it. onForgotPassCodeDuringResumeSuccess reads this flag.
                        isMigratingToFlowsV2 = true
                    } catch (e1: EncryptionError) {
                        mdcError("Secure KeyValue Store: Change store key failed", e1)
                    } catch (e: OpenFailureException) {
                        mdcError("Secure KeyValue Store opening failed", e)
                    }
                }
            }
        }
    }

    override suspend fun onUserSwitched(newUser: DeviceUser, oldUser: DeviceUser?) {
        super.onUserSwitched(newUser, oldUser)
        val newUserId = newUser.id
        val newUserName = newUser.name
        val newUserEmail = newUser.email

        val oldUserName = oldUser?.name ?: ""
        val oldUserId = oldUser?.id ?: ""
        val oldUserEmail = oldUser?.email ?: ""

        mdcDebug("[MDKFlowStateListener] onUserSwitched(newUser=$newUserId, oldUser=$oldUserId)")
        // userSwitchedData is used in callback
        val userSwitchedData = HashMap<String, String>()
        userSwitchedData["NewUserId"] = newUserId

        // NoChange needs id, email and name to match and a pending-transaction sync status other
        // than "failed". Example: oldUser null and new id "u1" give oldUserId "" != "u1", so
        // UserAdded.
        val userChangeType: UserChangeType = if (oldUserId == newUserId
            && oldUserEmail == newUserEmail
            && oldUserName == newUserName
            && appConfigInstance.getSyncPendingODataTxnsOnUserChangeStatus() != "failed") {
            UserChangeType.NoChange
        } else {
            if (oldUser == null) UserChangeType.UserAdded else UserChangeType.UserSwitched
        }
        userSwitchedData["UserChangeType"] = userChangeType.value

        // Read later by restoreCompletion, which copies NewUserId into the restore parameters.
        appConfigInstance.userSwitchedData = userSwitchedData
    }

    /**
     * True only when the user store is open and holds no non-empty OData key; a closed store logs
     * an error and returns false, so no new key is generated.
     */
    private fun isForgotPasscodeDuringResume(): Boolean {
        UserSecureStoreDelegate.getInstance().let { secureStore ->
            var encryptionKey: String? = null
            if (secureStore.isUserStoreOpen()) {
                encryptionKey =
                    secureStore.getData(ODATA_ENCRYPTION_KEY) as String?
            } else {
                mdcError("Secure store is closed unexpectedly.")
                return false
            }

            if ((encryptionKey?.length ?: 0) > 0) {
                return false
            }

            return true
        }
    }

    override suspend fun onFlowFinishedWithData(flowName: String?, data: Intent?) {
        mdcDebug("[MDKFlowStateListener] onFlowFinished $flowName")

        val flowTypeName = FlowTypeName.TIMEOUT_UNLOCK.name
        val createAccountFlowTypeName = FlowTypeName.CREATE_ACCOUNT.name
        val resetFlowTypeName = FlowTypeName.RESET.name
        // Flow names are compared with enum constant names; any other name, including null, only
        // reaches the finish call below.
        when {
            flowName == flowTypeName -> { //ForgotPasscode scenario
                // Set the flag so client can know later
                appConfigInstance.restoreFlowType = 802
                // Reset the OData encryption key if the passcode was forgotten during resume
                if (isForgotPasscodeDuringResume()) {
                    onForgotPassCodeDuringResumeSuccess()
                }
                // Sends "Restored", because restoreFlowType was just set to 802.
                restoreCompletion()
            }
            flowName == createAccountFlowTypeName -> {
                restoreCompletion()
            }
            flowName == resetFlowTypeName -> { // reset application
                this._context.get()?.let { context ->

                    // Clear the cached initialized OData
                    appConfigInstance.callback?.resetInitializedOData()

                    val intent = Intent(context, WelcomeScreenActivity::class.java)
                    intent.putExtra("FlowType", 801.toShort())
                    intent.putExtra(
                        "OnboardingParams",
                        appConfigInstance.onboardingParams
                    )
                    // Required when starting an activity from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
        // Runs after every branch, including unmatched flow names.
        getVersionInfoActivityInstance().finish()
    }

    private suspend fun onForgotPassCodeDuringResumeSuccess() {
        mdcDebug("onForgotPassCodeDuringResumeSuccess")
        val appConfig = appConfigInstance

        // In multi-user or migration mode only the passcode cache is cleared, and the existing
        // OData key is kept.
        if (appConfig.isMultiUserEnabled || appConfig.isMigratingToFlowsV2) {
            appConfigInstance.clearPasscodeCache()
            mdcDebug("ForgotPasscode flow completed")
        } else {
            // Clear the cached initialized OData
            appConfigInstance.callback?.resetInitializedOData()

            // Generate random encryption keys and saved it in the UserStore
            val random = SecureRandom()
            // 32 random bytes encode to a 44-character base64 string with NO_WRAP, which
            // isForgotPasscodeDuringResume will later see as non-empty.
            val odataEncryptionKey = ByteArray(32)
            random.nextBytes(odataEncryptionKey)

            val encodedKey = Base64.encodeToString(odataEncryptionKey, Base64.NO_WRAP)
            val keyKey = ODATA_ENCRYPTION_KEY

            //make sure key is saved in store
            val saved = UserSecureStoreDelegate.getInstance().let { secureStore ->
                if (secureStore.isUserStoreOpen()) {
                    secureStore.saveData(keyKey, encodedKey)
                    true
                } else false
            }
            if (!saved) {
                mdcError("Secure store is closed unexpectedly.")
            }
            // Cleared even when the new key could not be saved.
            appConfigInstance.clearPasscodeCache()
            mdcDebug("ForgotPasscode flow completed")
        }
    }

    override suspend fun onClientPolicyRetrieved(policies: ClientPolicies) {
        mdcDebug("[MDKFlowStateListener] onForgotPassCodeDuringResumeSuccess")

        super.onClientPolicyRetrieved(policies)

        val applicationContext = appConfigInstance.applicationContext
        applicationContext?.apply {
            try {
                // The parsed policy JSON is also handed to the OkHttp client handler as its
                // settings.
                val settings = JSONObject(policies.toStringWithDefaultValues())
                getOkHttpClientHandlerInstance(applicationContext).settings = settings
                val passcodePolicy = settings.optJSONObject("passwordPolicy")

                // Are Passcode Policies enabled ?
                if (passcodePolicy?.optBoolean("passwordPolicyEnabled", false) == true) {
                    val biometricsEnabled = passcodePolicy.optBoolean("passwordPolicyFingerprintEnabled")
                    // 3 - Passcode with Biometrics
                    // 1 - Passcode
                    appConfigInstance.passcodeSource = if (biometricsEnabled) "3" else "1"
                    // Falls back to optInt's default of 0 when the key is absent.
                    appConfigInstance.passcodeTimeout = passcodePolicy.optInt( "passwordPolicyLockTimeout") // Passcode Timeout
                } else { // Passcode policy was not enabled
                    // 0 - No Passcode
                    appConfigInstance.passcodeSource = "0"
                }
            } catch (e: JSONException) {
                mdcError(this.getString(R.string.onboarding_retrieve_cpms_settings_failed), *arrayOf<Any>(e))
            } catch (e: Exception) {
                mdcError("Failure in retrieving passcode policy", e)
            }
            // Runs once, because setupSecureStore sets isSecureStoreSetupComplete. It also runs
            // after a failed parse, using whatever passcodeSource was already set.
            if (!appConfigInstance.isSecureStoreSetupComplete) {
                setupSecureStore()
            }

            // Launched on the main dispatcher and not awaited, so this method returns before
            // processPasscodePolicy finishes.
            MainScope().launch {
                appConfigInstance.processPasscodePolicy()
            }
        }
    }

    private fun setupSecureStore() {
        // Only the no-passcode source persists a default PasscodePolicy; other sources just mark
        // setup complete.
        if ("0" == appConfigInstance.passcodeSource) {
            val passcodePolicy = PasscodePolicy()
            appConfigInstance.persistWithSecureStore(passcodePolicy)
        }
        appConfigInstance.isSecureStoreSetupComplete = true
    }

    private fun restoreCompletion() {
        mdcDebug("restoreCompletion")

        // Notify client restore completion
        appConfigInstance.run {
            // In this class only the TIMEOUT_UNLOCK branch sets 802, so create-account completion
            // sends no callback; in both cases the flag is reset to 0.
            if (restoreFlowType == 802.toShort()) {
                val restoreParams = HashMap<String, String>()
                restoreParams["RestoreStatus"] = "Restored"
                // OnboardedUserId is added only when onUserSwitched stored data with a NewUserId.
                userSwitchedData?.let { usersData ->
                    usersData["NewUserId"]?.let { onboardedUserId ->
                        restoreParams["OnboardedUserId"] = onboardedUserId
                    }
                }

                callback?.finishedRestoringWithParams(restoreParams)
            }

            // Reset the flag
            restoreFlowType = 0
        }
    }
}
