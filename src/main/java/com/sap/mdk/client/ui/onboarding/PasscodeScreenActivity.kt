/*
 * Unlocks the stored credentials during restore, then sends the user into the welcome-screen flow
 * and reports the outcome to the client callback. onCreate marks the window secure, prepares
 * EncryptionUtil and the app config, keeps the "OnboardingParams" extra, and branches on the
 * encryption state of "mdkcredentials". With a passcode it launches the unlock screen and
 * relaunches it on cancel; without one it opens the secure store with the default key itself.
 * Either path then starts WelcomeScreenActivity through one of two result launchers, whose results
 * end in processActivityCompletion with "Restored", "Relaunched" or "Reset".
 */
package com.sap.mdk.client.ui.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.LocaleManager
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

internal class PasscodeScreenActivity : AppCompatActivity() {
    /**
     * Parsed onboarding params; stays null when the extra is missing or invalid, and is forwarded
     * as text to the welcome screen.
     */
    private var _params: JSONObject? = null

    /**
     * Wraps the base context with the locale from LocaleManager before any resources are resolved.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots of this screen
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        EncryptionUtil.initialize(applicationContext)
        appConfigInstance.applicationContext = applicationContext

        // Runs before the state branch so _params is already set when either branch builds the
        // welcome-screen intent.
        this.initParams()
        val es = EncryptionUtil.getState("mdkcredentials")
        processEncryptionState(es)
    }

    fun processEncryptionState(es: EncryptionState) {
        when (es) {
            EncryptionState.PASSCODE_BIOMETRIC, EncryptionState.PASSCODE_ONLY -> {
                unlockWithPasscode(this)
            }
            EncryptionState.NO_PASSCODE -> {
                val secureKVStore = getSecureStoreHandlerInstance(applicationContext)?.secureKeyValueStore
                try {
                    // The store is opened only if not already open, using the key EncryptionUtil
                    // returns for "mdkcredentials"; if the handler or store is null, every step on
                    // it is skipped, refreshOkHttpClient gets null, and migration still starts.
                    secureKVStore?.takeIf { !it.isOpen }?.open(EncryptionUtil.getEncryptionKey("mdkcredentials"))
                    appConfigInstance.refreshOkHttpClient(secureKVStore?.get<OAuth2Token>("OAuth_Token"))
                    appConfigInstance.passcodeSource = "0"
                    // 502 routes the welcome-screen result to the skip-passcode launcher.
                    initiateMigrationToFlowsv2(this, 502)
                } catch (oe: OpenFailureException) {
                    mdcError("Default encryption key couldn't unlock secure store when passcode is disabled!", oe)
                } catch (ee: EncryptionError) {
                    mdcError("Default encryption key couldn't unlock secure store when passcode is disabled!", ee)
                }
            }
            else -> {
                // Any other state is only logged; nothing is launched and the activity is left
                // open.
                mdcError("Unexpected EncryptionUtil state: ${EncryptionUtil.getState("mdkcredentials")}")
            }
        }
    }

    /**
     * A JSON error leaves _params null and skips processOnboardingParams, so the welcome screen
     * later receives the string "null" as its params.
     */
    private fun initParams() {
        try {
            val prms = intent.getStringExtra("OnboardingParams")
            if (prms != null) {
                val params = JSONObject(prms)
                _params = params
                appConfigInstance.processOnboardingParams(params)
            }
        } catch (je: JSONException) {
            mdcError("Onboarding Restore: Invalid JSON Object received.", je)
        }
    }

    private fun unlockWithPasscode(context: Context) {
        val unlockWithPasscodeIntent = Intent()
        unlockWithPasscodeIntent.setClass(context, SetPasscodeScreenSettings::class.java)
        unlockWithPasscodeLauncher.launch(unlockWithPasscodeIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared flag even when the screen closes without reaching
        // processActivityCompletion.
        WelcomeScreenBridge.isEnterPasscodeScreenDisplaying = false
    }

    /**
     * Wrap up the restore activities and tell the client the final result.
     */
    private fun processActivityCompletion(result: String) {
        // The activity is finished first, and the callback still runs afterwards in the same call.
        // It requires appConfigInstance.callback to be set; otherwise the `!!` throws before the
        // flag below is cleared.
        finish()
        val paramsMap: MutableMap<String, String> = HashMap()
        paramsMap["RestoreStatus"] = result
        appConfigInstance.callback!!.finishedRestoringWithParams(paramsMap)
        WelcomeScreenBridge.isEnterPasscodeScreenDisplaying = false
    }

    /**
     * Result of the passcode unlock screen: OK moves on to the welcome screen with 501; CANCELED
     * reopens the unlock screen until appConfigInstance reports the attempt limit is reached, then
     * ends with "Reset"; result code -5 also ends with "Reset". Any other code does nothing.
     */
    private val unlockWithPasscodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        when {
            it.resultCode == Activity.RESULT_OK ->
                initiateMigrationToFlowsv2(this, 501)
            it.resultCode == Activity.RESULT_CANCELED -> {
                if (appConfigInstance.isUserAttemptsMaxedOut()) {
                    processActivityCompletion("Reset")
                } else {
                    unlockWithPasscode(this)
                }
            }
            it.resultCode == -5 -> {
                processActivityCompletion("Reset")
            }
        }
    }


    /**
     * Welcome-screen result after a passcode unlock: OK reports "Restored", CANCELED returns to
     * the passcode unlock screen.
     */
    private val forgotPasscodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when {
            result.resultCode == Activity.RESULT_OK -> {
                processActivityCompletion("Restored")
            }
            result.resultCode == Activity.RESULT_CANCELED -> {
                unlockWithPasscode(this)
            }
        }
    }

    /**
     * Welcome-screen result when no passcode is set: OK reports "Relaunched"; CANCELED calls
     * finishAffinity, closing this activity and those below it with the same affinity, without
     * notifying the callback.
     */
    private val forgotPasscodeSkipPasscodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when {
            result.resultCode == Activity.RESULT_OK -> {
                processActivityCompletion("Relaunched")
            }
            result.resultCode == Activity.RESULT_CANCELED -> {
                finishAffinity()
            }
        }
    }

    /**
     * Initiate the migration to flows v2.
     */
    private fun initiateMigrationToFlowsv2(context: Context, actionType: Int) {
        val userId = appConfigInstance.getUserId()
        Toast.makeText(context, R.string.migration_info_toast, Toast.LENGTH_LONG).show()
        val welcomeScreenIntent = Intent()
        welcomeScreenIntent.setClass(context, WelcomeScreenActivity::class.java)
        welcomeScreenIntent.putExtra("userId", userId)
        welcomeScreenIntent.putExtra("OnboardingParams", "$_params")
        // The action type only picks which launcher handles the result; any value other than 501
        // or 502 is logged and launches nothing, though the toast has already been shown.
        when (actionType) {
            501 ->
                forgotPasscodeLauncher.launch(welcomeScreenIntent)
            502 ->
                forgotPasscodeSkipPasscodeLauncher.launch(welcomeScreenIntent)
            else -> mdcError("Unknown action type: $actionType")
        }
    }
}
