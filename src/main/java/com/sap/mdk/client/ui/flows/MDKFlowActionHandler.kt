package com.sap.mdk.client.ui.flows

import com.sap.cloud.mobile.flows.compose.ext.CustomStepInsertionPoint
import com.sap.cloud.mobile.flows.compose.ext.FlowActionHandler
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.SingleStep
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.mdk.client.ui.onboarding.appConfigInstance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The onboarding flow's action handler: the host's onboarding params and the launch screen's
 * actions (continue with the current connection, scan a new QR code, enter demo mode).
 */
class MDKFlowActionHandler : FlowActionHandler() {
    /**
     * The onboarding params the host passed to WelcomeScreenActivity.
     */
    val appParams: JSONObject by lazy { JSONObject(appConfigInstance.onboardingParams) }

    /**
     * The onboarding starts with the app's welcome step: its launch screen, which also shows the
     * EULA.
     */
    override fun getFlowCustomizationSteps(flow: BaseFlow, insertionPoint: CustomStepInsertionPoint) {
        if (insertionPoint == CustomStepInsertionPoint.BeforeEula && flow.flowName == FlowType.Onboarding.name) {
            val step = LaunchScreenStep(flow, this)
            flow.addSingleStep(SingleStep(flow.context, "step_custom_welcome") { scope, entry -> step(scope, entry) })
        }
    }

    /**
     * Continues with the current connection settings when their server answers; [setBusy] shows
     * the busy indicator meanwhile, and [showUnreachable] tells that the server can't be reached.
     */
    fun onContinueWithCurrent(flow: BaseFlow, showUnreachable: () -> Unit, setBusy: (Boolean) -> Unit) {
        MainScope().launch {
            onContinueWithCurrent(showIndicator = setBusy, flow = flow, urlUnreachableHandler = showUnreachable)
        }
    }

    /**
     * Leaves the custom welcome step without a config, so the flow goes on to scan a new QR code.
     */
    fun onScanNewQR(flow: BaseFlow) {
        flow.flowDone("step_custom_welcome")
    }

    /**
     * Ends the onboarding flow in demo mode; the welcome screen reads isAppInDemoMode when the
     * flow finishes.
     */
    fun onEnterDemoMode(flow: BaseFlow) {
        appConfigInstance.isAppInDemoMode = true
        flow.terminateFlow()
    }

    /**
     * Pings the server of the current connection settings and runs [onReachable] when it
     * answers, [onUnreachable] otherwise.
     */
    suspend fun performPingTestAndProceed(
        onReachable: () -> Unit = PingTestNoOpAction,
        onUnreachable: () -> Unit = PingTestNoOpFallback
    ) {
        val url = appConfigInstance.connectionSettings["CpmsURL"].orEmpty()
        val result = withContext(Dispatchers.IO) { ping(url) }
        if (result is ServiceResult.SUCCESS && result.data == true) onReachable() else onUnreachable()
    }
}
