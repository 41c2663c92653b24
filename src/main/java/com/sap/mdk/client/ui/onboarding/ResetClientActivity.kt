/*
 * Runs the onboarding flow in Reset mode and reports its outcome to the client. onCreate copies
 * the onboarding flow context with FlowType.Reset and starts it. The result callback, or any
 * exception while starting, leads to finishResetClient. That method clears the
 * secure-store-complete flag, passes success (true only for RESULT_OK) to the callback and closes
 * the activity.
 */
package com.sap.mdk.client.ui.onboarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.LocaleManager
import com.sap.mdk.client.ui.flows.getOnboardingFlowContext

internal class ResetClientActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    fun finishResetClient(finishStatus: Boolean) {
        appConfigInstance.isSecureStoreSetupComplete = false
        // Requires the callback to be set; otherwise the `!!` throws and finish is never reached.
        appConfigInstance.callback!!.resetClientComplete(finishStatus)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val flowContext = getOnboardingFlowContext(this).copy(flowType = FlowType.Reset)
            FlowUtil.startFlow(
                this,
                flowContext,
                {
                },
                { resultCode, _ ->
                    finishResetClient(resultCode == Activity.RESULT_OK)
                }
            )
        } catch (e: Exception) {
            // Starting failures are logged without the exception and reported as a failed reset.
            mdcError("Error in starting RESET flow")
            finishResetClient(false)
        }
    }
}
