/*
 * Looks up the passcodeTitleString key in the onboarding customization params and returns that
 * text, or null when the lookup yields none.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

internal object PasscodeTitleString : (Context) -> String? {
    override operator fun invoke(context: Context): String? {
        return getOnboardingCustomizationParams().optStringOrNull("passcodeTitleString")
    }
}
