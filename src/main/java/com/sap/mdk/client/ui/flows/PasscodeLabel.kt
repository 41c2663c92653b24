package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

internal object PasscodeLabel : (Context) -> String? {
    override operator fun invoke(context: Context): String? {
        // Shares the "passcodeLabel" key with VerifyPasscodeLabel and SignInPasscodeLabel, so renaming it
        // here alone makes them diverge.
        return getOnboardingCustomizationParams().optStringOrNull("passcodeLabel")
    }
}
