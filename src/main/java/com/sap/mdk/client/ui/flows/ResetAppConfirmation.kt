/*
 * Supplies the reset app confirmation message by reading a string resource through the given
 * context.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.cloud.mobile.flows.compose.R

/**
 * Returns the reset app confirmation message.
 */
internal object ResetAppConfirmation : ResetAppConfirmationProvider {
    /**
     * The logon token is not used.
     */
    override fun invoke(context: Context, logonToken: String?): String {
        return context.getString(R.string.reset_app_confirmation)
    }
}
