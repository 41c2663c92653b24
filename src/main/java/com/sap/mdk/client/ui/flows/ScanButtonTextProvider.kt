package com.sap.mdk.client.ui.flows

import android.content.Context

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

/**
 * Can return null when settings are valid or scanning is off and appParams lacks SigninButtonText.
 * The scan branch is never null because of the string resource fallback.
 */
internal class ScanButtonTextProvider(
    private val hasValidSettings: Boolean,
    private val enableScanQRCode: Boolean,
    private val handler: MDKFlowActionHandler,
) : (Context) -> String? {
    override fun invoke(context: Context): String? {
        // scan button text without valid settings and with QR scanning enabled, otherwise the sign in button text
        return if (!hasValidSettings && enableScanQRCode) {
            // return the customized scan button string on the flow of the onboarding
            getOnboardingCustomizationParams().optStringOrNull("scanButtonString")
                ?: context.getString(R.string.scan_button_string)
        } else {
            handler.appParams.optStringOrNull("SigninButtonText")
        }
    }
}
