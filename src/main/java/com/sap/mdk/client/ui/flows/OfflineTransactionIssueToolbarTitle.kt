/*
 * Yields the offline transaction issue screen toolbar title from the customization params, passing
 * through null when the lookup returns none.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineTransactionIssueToolbarTitle : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineTransactionIssueScreenToolbarTitleString")
}
