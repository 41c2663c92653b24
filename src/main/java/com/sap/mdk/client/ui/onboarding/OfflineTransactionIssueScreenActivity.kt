/*
 * Shows the offline-transaction-issue screen for a user named in the launching intent, then hands
 * control back to the restore flow. onCreate reads a pending user id from the
 * "OfflineODataFailedParam" extra, looks up that user's details in the secure user store, and
 * renders the compose screen with them. Both screen buttons re-read the "OnboardingParams" extra,
 * trigger the restore flow with it when it parses, and close the activity.
 */
package com.sap.mdk.client.ui.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.screens.OfflineTransactionIssueScreen
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.flows.getOfflineTransactionIssueScreenSettings
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

internal class OfflineTransactionIssueScreenActivity : AppCompatActivity() {
    /**
     * Returns null both when the extra is absent and when it is not valid JSON; the parse error is
     * only logged, so callers just skip the restore trigger.
     */
    fun getOnboardingParams(): JSONObject? {
        var params: JSONObject? = null
        val paramsExtra = intent.getStringExtra("OnboardingParams")
        if (paramsExtra != null) {
            try {
                params = JSONObject(paramsExtra)
            } catch (e: JSONException) {
                mdcError("Onboarding Welcome Screen: Invalid JSON Object received.", e)
            }
        }
        return params
    }

    private fun getPendingUserId(): String? {
        var params: JSONObject? = null
        val paramsExtra = intent.getStringExtra("OfflineODataFailedParam")
        if (paramsExtra != null) {
            try {
                params = JSONObject(paramsExtra)
            } catch (e: JSONException) {
                mdcError("Failed to retrieve user switched param: ", e)
            }
        }
        // Null only when the extra is missing or unparsable, in which case no user lookup is made.
        return params?.optString("PendingUserId")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user lookup and setContent run inside a coroutine on the main scope, so the screen
        // content is set only after the lookup returns.
        MainScope().launch {
            val pendingUserId = getPendingUserId()
            val pendingUser: DeviceUser? = if (pendingUserId == null) null else UserSecureStoreDelegate.getInstance()
                .getUserInfoById(pendingUserId)
            setContent {
                OfflineTransactionIssueScreen(
                    getOfflineTransactionIssueScreenSettings(this@OfflineTransactionIssueScreenActivity),
                    userName = pendingUser?.name ?: "unknown user",
                    email = pendingUser?.email ?: "unknown email",
                    onMainButtonClick = {
                        val params = getOnboardingParams()
                        if (params != null)
                            CommonUtil.triggerRestoreFlow(params)
                        finish()
                    },
                    onBackButtonClick = {
                        val params = getOnboardingParams()
                        if (params != null)
                            CommonUtil.triggerRestoreFlow(params)
                        finish()
                    }
                )
            }
        }
    }
}
