/*
 * Verifies the user's passcode on relaunch and reports the outcome to the shared callback as a
 * RestoreStatus. When the credentials store has no passcode, it opens the secure store with the
 * default key and reports success at once. Otherwise it runs the SDK restore flow in verify-only
 * mode and acts on the flow's result code. It clears
 * WelcomeScreenBridge.isEnterPasscodeScreenDisplaying both on completion and on destroy, so the
 * bridge can launch this screen again.
 */
package com.sap.mdk.client.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.cloud.mobile.foundation.common.EncryptionError
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.common.EncryptionUtil
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException
import com.sap.mdk.client.foundation.getSecureStoreHandlerInstance
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.LocaleManager

class VerifyPasscodeActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    /**
     * Read from the AllowCancel extra, which defaults to false. When false, a cancel restarts the
     * flow instead of being reported.
     */
    var allowCancel: Boolean = false

    companion object {
        const val VERIFIED = "PasscodeVerified"
        const val VERIFY_CANCELED = "PasscodeVerifyCanceled"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps view while the
        // passcode is on screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)

        // EncryptionUtil must be initialized before getState and getEncryptionKey are called
        // below. The application context is also shared so later secure store lookups can use it.
        EncryptionUtil.initialize(applicationContext)
        appConfigInstance.applicationContext = applicationContext

        // Without a passcode, the secure store is unlocked with the default encryption key
        // and the verification is reported as successful.
        if (EncryptionUtil.getState("mdkcredentials") == EncryptionState.NO_PASSCODE) {
            val storeHandler = getSecureStoreHandlerInstance(applicationContext)
            val secureStore = storeHandler?.secureKeyValueStore

            if (secureStore != null) {
                try {
                    if (!secureStore.isOpen) {
                        secureStore.open(EncryptionUtil.getEncryptionKey("mdkcredentials"))
                    }
                    // Passcode source "0" marks the no-passcode case, the same value
                    // restoreOnRelaunch in the bridge treats as using the default key.
                    appConfigInstance.passcodeSource = "0"
                    processActivityCompletion("PasscodeVerified")
                } catch (e: Exception) {
                    if (e is OpenFailureException || e is EncryptionError) {
                        mdcError("Default encryption key couldn't unlock secure store when passcode is disabled!", e)
                    }
                }
            }
        } else {
            allowCancel = intent.getBooleanExtra("AllowCancel", false)
            startVerifyPasscode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WelcomeScreenBridge.isEnterPasscodeScreenDisplaying = false
    }

    /**
     * Finishes first and then reports the result. The callback must already be set by
     * WelcomeScreenBridge.create or resetClient, because the !! throws otherwise.
     */
    fun processActivityCompletion(result: String) {
        finish()

        val params = java.util.HashMap<String, String>()
        params.put("RestoreStatus", result)
        appConfigInstance.callback!!.finishedRestoringWithParams(params)

        WelcomeScreenBridge.isEnterPasscodeScreenDisplaying = false
    }

    fun startVerifyPasscode() {
        // Runs a copy of the registered flow context switched to the Restore type and limited to
        // verifying the passcode without notification. Only the result code reaches
        // onVerifyPasscodeFinish.
        FlowUtil.startFlow(this,
                FlowContextRegistry.flowContext.copy(flowType = FlowType.Restore),
                updateIntent = {
                    with(FlowUtil) {
                        it.populateCustomBundle {
                            verifyOnlyForRestoreFlow()
                            skipNotificationWhenRestore(true)
                        }
                    }
                },
                callback = { result, _ ->
                    onVerifyPasscodeFinish(result)
                })
    }

    fun onVerifyPasscodeFinish(resultCode: Int) {
        // Result codes other than OK and CANCELED are ignored.
        when (resultCode) {
            RESULT_OK -> {
                processActivityCompletion(VERIFIED)
            }

            RESULT_CANCELED -> {
                if (allowCancel) {
                    processActivityCompletion(VERIFY_CANCELED)
                } else {
                    startVerifyPasscode()
                }
            }
        }
    }
}
