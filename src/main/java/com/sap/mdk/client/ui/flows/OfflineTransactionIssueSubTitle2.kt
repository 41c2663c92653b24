/*
 * Yields the second subtitle of the offline transaction issue screen, read from a different key
 * than the first; null when the lookup has none.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineTransactionIssueSubTitle2 : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineTransactionIssueScreenSubTitle2String")
}
