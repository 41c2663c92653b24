/*
 * Yields the offline network error screen title from the customization params, returning null when
 * the lookup finds no string.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineNetworkIssueTitle : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineNetworkErrorScreenTitleString")
}
