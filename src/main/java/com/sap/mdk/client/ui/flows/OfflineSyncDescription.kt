/*
 * Yields the offline sync screen description from the onboarding customization params, or null, as
 * no fallback resource is applied here.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineSyncDescription : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineSyncScreenDescriptionString")
}
