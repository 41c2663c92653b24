/*
 * Yields the offline transaction issue screen title from the customization params; there is no
 * default string, so the result may be null.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineTransactionIssueTitle : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineTransactionIssueScreenTitleString")
}
