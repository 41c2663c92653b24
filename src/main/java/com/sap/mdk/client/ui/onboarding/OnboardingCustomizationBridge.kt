package com.sap.mdk.client.ui.onboarding

import org.json.JSONObject

/*************************************************************
 * Global variable and functions to store the onboarding
 * customization parameters.
 *************************************************************/

private var onboardingCustomizationParams = JSONObject()

/**
 * Returns the shared instance, not a copy. It is an empty object until configured.
 */
fun getOnboardingCustomizationParams(): JSONObject {
    return onboardingCustomizationParams
}

internal fun configOnboardingCustomizationParams(params: JSONObject) {
    onboardingCustomizationParams = params
}
