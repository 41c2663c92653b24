/*
 * Factory function that builds a new OnboardingHelper from the held context on each call.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context

import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper

internal class OnboardingHelperFactory(private val context: Context) : () -> OnboardingHelper {
    override operator fun invoke(): OnboardingHelper = OnboardingHelper(context)
}
