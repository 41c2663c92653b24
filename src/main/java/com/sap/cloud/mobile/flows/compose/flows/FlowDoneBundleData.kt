package com.sap.cloud.mobile.flows.compose.flows

import android.os.Bundle

/**
 * Puts the force-change-passcode flag into the custom bundle data.
 */
internal class FlowDoneBundleData(private val forceChangePasscode: Boolean) : (Bundle) -> Unit {
    override fun invoke(populateCustomBundleData: Bundle) {
        // Written even when false, so the key is always present in the bundle.
        populateCustomBundleData.putBoolean("key.force.change.passcode.with.new.policy",
            forceChangePasscode
        )
    }
}
