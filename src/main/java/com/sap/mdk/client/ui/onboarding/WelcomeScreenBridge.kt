/*
 * Serves as the entry point for the onboarding and passcode screens. Each public method either
 * stores settings in the shared appConfigInstance or starts an activity with
 * FLAG_ACTIVITY_NEW_TASK, so it can be started from a non-activity context. create must run first,
 * because it sets the callback and the onboarding params that onLoaded reads. verifyPasscode goes
 * through unlockScreen, which uses the companion flag so that a second passcode screen is not
 * started. Results come back asynchronously through appConfigInstance.callback; only
 * isAppInMultiUserMode and jwsDecode return values directly.
 */
package com.sap.mdk.client.ui.onboarding

import android.content.Context
import android.content.Intent

import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sap.mdk.client.foundation.mdcDebug
import com.sap.mdk.client.foundation.mdcError

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

// Starts the onboarding and passcode screens and reports their results through IWelcomeScreenCallback
class WelcomeScreenBridge(private val _context: Context) {


     companion object {
        /**
         * Set when VerifyPasscodeActivity is launched and cleared by that activity on completion
         * or destroy. Because it is in the companion, every bridge instance shares it.
         */
        var isEnterPasscodeScreenDisplaying = false
        /**
         * Reported as the RestoreStatus when a restore request arrives while the passcode screen
         * is already showing. The VERIFY variant is used for verifyPasscode requests.
         */
        private const val NO_OP = "RestoreNotNeeded"
        private const val NO_OP_VERIFY = "VerifyPasscodeRestoreNotNeeded"
    }

    init {
        // Keeps a context that was set earlier, for example by VerifyPasscodeActivity, and only
        // fills it in when none exists.
        if (appConfigInstance.applicationContext == null) {
            appConfigInstance.applicationContext = _context
        }
    }

    // Holds the onboarding params passed to the Onboarding flow for the current onboarding session.
    private var _onboardingParams: JSONObject = JSONObject()

    fun create(params: JSONObject, callback: IWelcomeScreenCallback?) {
        appConfigInstance.callback = callback
        _onboardingParams = params

        // An empty or missing message leaves the previously stored toast message unchanged.
        var toastString = params.optString("connectionInfoToastMessage","")

        if (toastString != "") {
           appConfigInstance.connectionInfoToastMessage = toastString
        }

        // CacheSettings
        params.optJSONObject("CacheSettings")?.apply {
            appConfigInstance.cacheSettings = this
        }

        // ObfuscateEmail parameter
        appConfigInstance.obfuscateEmail = params.optBoolean("ObfuscateEmail")
    }

    fun onLoaded(context: Context) {
        // Before create has run, the params are an empty object, so nothing is launched.
        if (_onboardingParams.optBoolean("IsOnboarding", false)) {
            val intent = Intent(context, WelcomeScreenActivity::class.java)
            intent.putExtra("OnboardingParams", _onboardingParams.toString())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // Shows the welcome screen even outside of onboarding when ForceEula is set
    @Throws(JSONException::class)
    fun checkDemoModeForceEula(context: Context, params: JSONObject) {
        // Overwrites the params stored by create, so a later onLoaded checks IsOnboarding in these
        // params instead.
        _onboardingParams = params
        if (_onboardingParams.optBoolean("ForceEula", false)) {

            val intent = Intent(context, WelcomeScreenActivity::class.java)
            intent.putExtra("OnboardingParams", _onboardingParams.toString())
            // The flow type is put as a Short, so the receiving activity must read it with the
            // short getter.
            intent.putExtra("FlowType", 0x32bL.toShort())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun lockScreen() {
       // Intentionally does nothing.
    }

    fun unlockScreen() {
        // With verifyPasscode false, nothing is launched. The call only reports RestoreNotNeeded
        // when the passcode screen is already displaying.
        unlockScreen(false, false)
    }

    private fun unlockScreen(verifyPasscode: Boolean, showCancel: Boolean) {
        // Example: verifyPasscode called while the screen is up reports RestoreStatus
        // VerifyPasscodeRestoreNotNeeded, while unlockScreen() reports RestoreNotNeeded.
        if (isEnterPasscodeScreenDisplaying) {
            val retryParams: MutableMap<String, String> = HashMap()
            retryParams["RestoreStatus"] = if (verifyPasscode) {
                NO_OP_VERIFY
            } else {
                NO_OP
            }
            appConfigInstance.callback?.apply {
                finishedRestoringWithParams(retryParams)
            }
        } else {
            if (verifyPasscode) {
                // Set before startActivity, so a second call that arrives before the activity is
                // created already sees the screen as displaying.
                isEnterPasscodeScreenDisplaying = true
                val intent = Intent(_context, VerifyPasscodeActivity::class.java)
                intent.putExtra("AllowCancel", showCancel)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                _context.startActivity(intent)
            }
        }
    }

    fun verifyPasscode(params: JSONObject) {
        // Defaults to true here, whereas VerifyPasscodeActivity treats a missing AllowCancel extra
        // as false.
        val allowCancel = params.optBoolean("AllowCancel", true)
        lockScreen()
        unlockScreen(true, allowCancel)
    }

    fun restoreOnRelaunch(params: JSONObject) {

        if (!appConfigInstance.isAppInFlowsV2()) {
            // Both branches default a missing PasscodeSource to "0" and mark the app as not
            // onboarding before they start their screen.
            val passcodeSource = params.optString("PasscodeSource", "0")
            appConfigInstance.passcodeSource = passcodeSource
            appConfigInstance.isOnboarding = false

            // Without flows v2 the passcode screen is shown directly
            val intent = Intent(_context, PasscodeScreenActivity::class.java)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("OnboardingParams", params.toString())
            _context.startActivity(intent)
        } else {
            // With flows v2 the restore runs in the welcome screen

            val passcodeSource = params.optString("PasscodeSource", "0")
            appConfigInstance.passcodeSource = passcodeSource
            appConfigInstance.isOnboarding = false
            appConfigInstance.processOnboardingParams(params)
            appConfigInstance.isSecureStoreSetupComplete = true

            // Open the secure store with the default encryption key when passcode source is "0".

            if (passcodeSource == "0") {
                // A missing context, handler or store skips the open without a log, and a store
                // that is already open is left as it is.
                appConfigInstance.applicationContext?.let {
                    getSecureStoreHandlerInstance(it)?.let { storeHandler ->
                        storeHandler.secureKeyValueStore?.let {
                            if (!it.isOpen) {
                                // Open failures are only logged, and the welcome screen below is
                                // still started afterwards.
                                try {
                                    it.open(EncryptionUtil.getEncryptionKey("mdkcredentials"))
                                    mdcDebug("Secure store opened successfuly.")
                                } catch (openFailureException: OpenFailureException) {
                                    mdcError("Secure KeyValue Store opening failed", openFailureException)
                                } catch (e: EncryptionError) {
                                    mdcError("Failed to get encryption key", e)
                                } catch (e: IllegalStateException) {
                                    mdcError("Illegal state exception occured.", e)
                                }
                            }
                        }
                    }
                }
            }

            val intent = Intent(_context, WelcomeScreenActivity::class.java)
            // Put as a Short, like the flow type in checkDemoModeForceEula, but with a different
            // value.
            intent.putExtra("FlowType", 0x323L.toShort())
            intent.putExtra("OnboardingParams", params.toString())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            _context.startActivity(intent)
        }
    }

    fun changeUserPasscode() {
        val intent = Intent(_context, ChangePasscodeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The flag is set before the activity starts, so it is already true when that activity
        // runs.
        appConfigInstance.isUserChangingPasscode = true
        _context.startActivity(intent)
    }

    fun resetClient(callback: IWelcomeScreenCallback?) {
        // Replaces any callback set by create, so later results go to this callback.
        appConfigInstance.callback = callback

        val intent = Intent(_context, ResetClientActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        _context.startActivity(intent)
    }

    fun showErrorScreen(params: JSONObject, onboardingParams: JSONObject) {
        val intent = Intent(_context, OfflineTransactionIssueScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("OfflineODataFailedParam", params.toString())
        intent.putExtra("OnboardingParams", onboardingParams.toString())
        _context.startActivity(intent)
    }

    fun showSyncInProgressScreen(onboardingParams: JSONObject) {
        val intent = Intent(_context, OfflineInitSyncScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("OnboardingParams", onboardingParams.toString())
        _context.startActivity(intent)
    }

    fun finishUserSwitchSyncInProgress() {
        // Only sends the broadcast; any effect depends on receivers registered for this action.
        val closeIntent = Intent("sap_mdk_finish_activity")
        _context.sendBroadcast(closeIntent)
    }

    fun showNoNetworkScreen(onboardingParams: JSONObject) {
        val intent = Intent(_context, OfflineNetworkErrorScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("OnboardingParams", onboardingParams.toString())
        _context.startActivity(intent)
    }

    fun isAppInMultiUserMode() : String {
        // Maps the nullable result to a string: true becomes "true", false becomes "false", and
        // null becomes an empty string.
        return appConfigInstance.isAppInMultiUserMode().let {
            when (it) {
                true -> "true"
                false -> "false"
                null -> ""
            }
        }
    }

    fun jwsDecode(queryStr: String): String {
        var onboardingStr = queryStr
        try {
            // The prefix is removed only for the signature check. Splitting the full string still
            // works because the prefix sits in the first segment, e.g. "jws=h.p.s" gives
            // segments[1] = "p".
            val jwsStr = onboardingStr.removePrefix("jws=")
            // A null public key makes !! throw. The catch below turns that, or any exception
            // thrown by verification, into an empty result.
            appConfigInstance.verifySignedString(jwsStr, SDKInitializer.pubKey!!)

            val segments = onboardingStr.split(".")
            // A string without a dot makes segments[1] throw, which also ends in an empty result.
            val bytes = appConfigInstance.getBase64DecodeBytes(segments[1], true)
            onboardingStr = bytes.toString(Charsets.UTF_8)

        } catch (e: Exception) {
            mdcError("Parsing of the QRCode result failed - Invalid onboarding params")
            onboardingStr = ""
        }

        return onboardingStr
    }

}
