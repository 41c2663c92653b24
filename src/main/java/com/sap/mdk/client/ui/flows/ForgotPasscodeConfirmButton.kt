package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

/**
 * Returns the customized forgot passcode confirm button title, or null if not set.
 */
internal object ForgotPasscodeConfirmButton : ForgotPasscodeConfirmButtonProvider {
    override fun invoke(context: Context): String? {
        // Null when the key is absent, leaving the caller's title; context is unused.
        return getOnboardingCustomizationParams().optStringOrNull("forgotPasscodeConfirmButtonString")
    }
}
