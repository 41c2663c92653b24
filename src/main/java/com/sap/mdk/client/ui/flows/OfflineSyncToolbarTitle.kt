/*
 * Yields the offline sync screen toolbar title from the customization params, or null when the
 * lookup gives none.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object OfflineSyncToolbarTitle : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("offlineSyncScreenToolbarTitleString")
}
