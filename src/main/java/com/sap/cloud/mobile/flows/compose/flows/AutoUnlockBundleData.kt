package com.sap.cloud.mobile.flows.compose.flows

import android.os.Bundle

/**
 * Marks the app as auto-unlocked in the custom bundle data.
 */
internal object AutoUnlockBundleData : (Bundle) -> Unit {
    override fun invoke(populateCustomBundleData: Bundle) {
        // Always writes true; this object never sets the flag to false.
        populateCustomBundleData.putBoolean("sdk_app_auto_unlocked", true)
    }
}
