/*
 * Yields the agree-button label as a nullable string, looked up in the onboarding customization
 * params; null means the lookup found no string.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object AgreeButtonString : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("agreeButtonString")
}
