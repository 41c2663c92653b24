/*
 * Bundle writer that stores the force-change flag under the key SetPasscodeFlow.start checks to
 * jump straight to setting a passcode.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.os.Bundle

class ForceChangePasscodeBundleWriter(private val forceChangePasscode: Boolean) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putBoolean("key.force.change.passcode.with.new.policy", forceChangePasscode)
    }
}
