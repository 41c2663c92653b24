/*
 * Returns the passcodePlaceholder customization text, or null; SignInPasscodePlaceholder reads
 * this same key, so one configured value serves both.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

internal object VerifyPasscodePlaceholder : (Context) -> String? {
    override operator fun invoke(context: Context): String? {
        return getOnboardingCustomizationParams().optStringOrNull("passcodePlaceholder")
    }
}
