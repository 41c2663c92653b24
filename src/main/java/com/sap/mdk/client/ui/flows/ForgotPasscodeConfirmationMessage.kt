package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Returns the forgot passcode confirmation message, taken from the onboarding customization
 * parameters or the default resource.
 */
internal object ForgotPasscodeConfirmationMessage : ForgotPasscodeConfirmationMessageProvider {
    override fun invoke(context: Context, offline: Boolean): String {
        // A customized message wins when the key is present; otherwise the onboarding library's
        // default string is used. The offline flag is ignored.
        return getOnboardingCustomizationParams().optString("forgotPasscodeConfirmationMessageString", context.getString(R.string.sign_in_forgot_passcode_confirmation))
    }
}
