package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

/**
 * Returns the customized forgot passcode confirmation title, or null if not set.
 */
internal object ForgotPasscodeConfirmationTitle : ForgotPasscodeConfirmationTitleProvider {
    override fun invoke(context: Context): String? {
        // Null when the key is absent, so the caller supplies the title; context is unused.
        return getOnboardingCustomizationParams().optStringOrNull("forgotPasscodeConfirmationTitleString")
    }
}
