package com.sap.mdk.client.ui.flows

import android.content.Context
import androidx.navigation.NavBackStackEntry
import com.sap.cloud.mobile.flows.compose.flows.BaseFlow
import com.sap.cloud.mobile.flows.compose.flows.SingleStep

/**
 * Single-Step flow to present the EulaScreen
 */
class DemoForceEulaFlow(context: Context) : BaseFlow(context, "DemoForceEulaFlow") {
    
    /**
     * Id under which the flow's only step is registered.
     */
    companion object {
        private const val step_eula = "step_eula"
    }

    /**
     * Initialize the flow with a single step being the root
     */
    override fun initialize() {
         // The EULA screen with this flow's accept and decline actions.
         addSingleStep(SingleStep(
            context = context,
            route = step_eula
        ) { scope, entry: NavBackStackEntry ->
            EulaScreenStep(this)(scope, entry)
        })
    }
}
