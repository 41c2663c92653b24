/*
 * Shows the offline network issue screen and closes it after either button. Back parses the
 * OnboardingParams intent extra and hands it to the restore flow. Main asks the app config
 * callback to retry uploading pending transactions for the NewUserId entry of the switched-user
 * data.
 */
package com.sap.mdk.client.ui.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.onboarding.compose.screens.OfflineNetworkIssueScreen
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.flows.getOfflineNetworkIssueScreenSettings
import org.json.JSONException
import org.json.JSONObject

class OfflineNetworkErrorScreenActivity : AppCompatActivity() {
    var onboardingParams: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OfflineNetworkIssueScreen(
                settings = getOfflineNetworkIssueScreenSettings(this),
                onBackButtonClick = {
                    val onboardingParamsStr = intent.getStringExtra("OnboardingParams")
                    if (onboardingParamsStr != null) {
                        // A missing extra skips the restore flow, and malformed JSON is only
                        // logged; in both cases the activity still finishes.
                        try {
                            val onboardingParams = JSONObject(onboardingParamsStr)
                            CommonUtil.triggerRestoreFlow(onboardingParams)
                        } catch (e: JSONException) {
                            mdcError("Onboarding Welcome Screen: Invalid JSON Object received.", e)
                        }
                    }
                    finish()
                },
                onMainButtonClick = {
                    val configManager = appConfigInstance
                    configManager.callback?.retryUploadPendingTxns(configManager.userSwitchedData?.get("NewUserId"))
                    finish()
                }
            )
        }
    }
}
