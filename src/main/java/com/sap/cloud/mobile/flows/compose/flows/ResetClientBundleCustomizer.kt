package com.sap.cloud.mobile.flows.compose.flows

import android.os.Bundle

/**
 * Marks the reset flow to skip its confirmation.
 *
 * used in [RestoreFlow.resetClient]
 */
internal object ResetClientBundleCustomizer: (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Confirmation is always skipped; the flag is written into the given bundle.
        with(FlowUtil) { bundle.skipConfirmForResetFlow(skip = true) }
    }
}
