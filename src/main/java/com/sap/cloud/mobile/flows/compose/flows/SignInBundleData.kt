package com.sap.cloud.mobile.flows.compose.flows

import android.os.Bundle

/**
 * Puts the passcode and the biometric flag into the custom bundle data.
 */
internal class SignInBundleData(
    private val code: String?, private val biometricChecked: Boolean
) : (Bundle) -> Unit {
    override fun invoke(populateCustomBundleData: Bundle) {
        // A null passcode is still written under the key, as a null string value.
        populateCustomBundleData.putString("key.current.passcode", code)
        populateCustomBundleData.putBoolean("update_biometric_after_sign_in",
            biometricChecked
        )
    }
}
