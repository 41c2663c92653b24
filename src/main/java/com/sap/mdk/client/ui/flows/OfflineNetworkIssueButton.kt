/*
 * Yields the offline network error screen button text from the onboarding customization params;
 * null passes through, as no default is supplied here.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineNetworkIssueButton : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineNetworkErrorScreenButtonString")
}
