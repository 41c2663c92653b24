package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

internal object PasscodePlaceholder : (Context) -> String? {
    override operator fun invoke(context: Context): String? {
        // Shares the "passcodePlaceholder" key with VerifyPasscodePlaceholder and SignInPasscodePlaceholder;
        // the Context is unused.
        return getOnboardingCustomizationParams().optStringOrNull("passcodePlaceholder")
    }
}
