package com.sap.cloud.mobile.flows.compose.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler

import kotlinx.coroutines.launch

/**
 * An Activity that starts Flows Compose Timeout Unlock Flow.
 * This class can be used in cases where application developer has custom flows
 * in progress during application auto suspend on timeout.
 * When the Timeout Unlock Flow finishes, a flow finish notification is sent to the
 * flow state listener of the Flow Context Registry and this Activity finishes.
 */
internal class FlowTimeoutLauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the registered context as a TimeoutUnlock flow through a copy.
        val flowCtx = FlowContextRegistry.flowContext.copy(FlowType.TimeoutUnlock)
        FlowUtil.startFlow(context = this, flowContext = flowCtx) { result, data ->
            lifecycleScope.launch {
                when (result) {
                    RESULT_OK -> {
                        // With no data or no finished name in it, the flow is reported as
                        // TimeoutUnlock.
                        val flowName = data?.let { with(FlowUtil) { it.getFinishedFlowName() } } ?: FlowType.TimeoutUnlock.name
                        FlowContextRegistry.flowContext.flowStateListener.notifyFlowState(FlowState.FlowFinish(flowName, data))
                    }
                    RESULT_CANCELED -> {
                        // A cancel is reported only when the data names a finished flow; otherwise
                        // nothing is sent.
                        data?.let { flowData ->
                            with(FlowUtil) { flowData.getFinishedFlowName() }?.let {
                                FlowContextRegistry.flowContext.flowStateListener.notifyFlowState(FlowState.FlowFinish(it, flowData))
                            }
                        }
                    }
                    else -> { /* Empty on purpose */ }
                }
            }.invokeOnCompletion { finish() }
        }
    }

    companion object {
        /**
         * Starts(if not in progress Timeout Unlock flow)
         * or bring to front already running flow.
         *
         * @param context Application or Activity Context to launch FlowTimeoutLauncherActivity.
         */
        fun startTimeoutUnlockFlow(context: Context) {
            val intent = Intent()
            intent.setClass(context, FlowTimeoutLauncherActivity::class.java)
            // With a current activity, the new activity starts in its task and needs no extra
            // flags.
            val activity = AppLifecycleCallbackHandler.getInstance().activity
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
                // with SINGLE_TOP brings a running instance forward instead of stacking another.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                context.applicationContext.startActivity(intent)
            }
        }
    }
}
