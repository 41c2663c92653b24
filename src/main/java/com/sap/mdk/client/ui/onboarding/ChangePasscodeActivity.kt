/*
 * Runs the change-passcode flow in an activity whose window is protected from screen capture.
 * onCreate starts the flow with the registered flow context, set to the change-passcode type. When
 * the flow ends, onFlowFinished turns the result code into a status map and hands it to the
 * AppConfig callback. It then clears the changing-passcode flag and closes the activity.
 */
package com.sap.mdk.client.ui.onboarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.mdk.client.ui.common.LocaleManager

class ChangePasscodeActivity : AppCompatActivity() {
    /**
     * Result codes other than OK and canceled leave the map empty, but the callback, the flag
     * reset and finish still run.
     */
    fun onFlowFinished (resultCode: Int) {
        val data = HashMap<String, String>()

        when (resultCode) {
            Activity.RESULT_OK -> {
                // A passcode source of "0" is reported as a skipped passcode, and any other value,
                // including null, counts as a changed source. The source itself is added to the
                // map only when it is non-null.
                if (appConfigInstance.passcodeSource == "0") {
                    data["RestoreStatus"] = "UserSkippedPasscode"
                } else {
                    data["RestoreStatus"] = "PasscodeSourceChanged"
                }
                appConfigInstance.passcodeSource?.also {
                    data[PASSCODE_SRC] = it
                }
            }
            Activity.RESULT_CANCELED -> {
                appConfigInstance.dismissSoftKeyboard(this)        // Firstly dismiss the soft keyboard
                data["RestoreStatus"] = "PasscodeChangeFail: Cancel"
            }
        }

        appConfigInstance.callback?.finishedRestoringWithParams(data)

        appConfigInstance.isUserChangingPasscode = false

        finish()
    }

    companion object {
        private const val PASSCODE_SRC = "PasscodeSource"
        private const val PASSCODE_SOURCE_CHANGED = "PasscodeSourceChanged"
        private const val PASSCODE_CHANGE_FAIL_CANCEL = "PasscodeChangeFail: Cancel"
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent apps view.
        window.setFlags(
          WindowManager.LayoutParams.FLAG_SECURE,
          WindowManager.LayoutParams.FLAG_SECURE
        )
        val context = FlowContextRegistry.flowContext
          .copy(flowType = FlowType.ChangePasscode)
        FlowUtil.startFlow(context = this, flowContext = context) { resultCode, _ ->
            onFlowFinished (resultCode)
        }
    }
}
