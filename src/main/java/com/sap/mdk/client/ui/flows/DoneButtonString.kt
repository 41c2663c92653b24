/*
 * Returns the text stored under the doneButtonString key of the onboarding customization params,
 * or null if the lookup gives none.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

internal object DoneButtonString : (Context) -> String? {
    override operator fun invoke(context: Context): String? {
        return getOnboardingCustomizationParams().optStringOrNull("doneButtonString")
    }
}
