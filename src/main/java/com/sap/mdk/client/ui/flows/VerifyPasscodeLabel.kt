/*
 * Returns the passcodeLabel customization text, or null; SignInPasscodeLabel reads this same key,
 * so one value serves both.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

internal object VerifyPasscodeLabel : (Context) -> String? {
    override operator fun invoke(context: Context): String? {
        return getOnboardingCustomizationParams().optStringOrNull("passcodeLabel")
    }
}
