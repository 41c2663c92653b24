/*
 * Yields the offline transaction issue screen button text from the customization params; callers
 * receive null when the lookup has none.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineTransactionIssueButton : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineTransactionIssueScreenButtonString")
}
