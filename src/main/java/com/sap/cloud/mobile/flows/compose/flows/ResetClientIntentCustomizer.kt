package com.sap.cloud.mobile.flows.compose.flows

import android.content.Intent

/**
 * Populates the custom bundle of the reset flow intent.
 * used in [RestoreFlow.resetClient]
 */
internal object ResetClientIntentCustomizer: (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // The bundle contents are left to ResetClientBundleCustomizer.
        with(FlowUtil) { intent.populateCustomBundle(ResetClientBundleCustomizer) }
    }
}
