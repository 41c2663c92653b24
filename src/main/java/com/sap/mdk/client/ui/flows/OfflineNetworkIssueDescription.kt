/*
 * Yields the offline network error screen description from the customization params; with no
 * resource fallback, callers must handle null.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineNetworkIssueDescription : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineNetworkErrorScreenDescriptionString")
}
