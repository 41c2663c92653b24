/*
 * Yields the first subtitle of the offline transaction issue screen from the customization params,
 * or null, without any default.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineTransactionIssueSubTitle1 : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineTransactionIssueScreenSubTitle1String")
}
