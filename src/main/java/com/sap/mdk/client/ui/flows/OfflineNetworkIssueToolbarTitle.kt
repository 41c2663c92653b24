/*
 * Yields the toolbar title for the offline network error screen from the customization params;
 * null is returned unchanged, with no default.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineNetworkIssueToolbarTitle : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineNetworkErrorScreenToolbarTitleString")
}
