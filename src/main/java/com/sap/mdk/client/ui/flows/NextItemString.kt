package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

/**
 * This shares the nextItemString key with PermissionRationaleNextItemString, so change both together.
 */
object NextItemString : (Context) -> String? {
    override fun invoke(context: Context): String? = getOnboardingCustomizationParams().optStringOrNull("nextItemString")
}
