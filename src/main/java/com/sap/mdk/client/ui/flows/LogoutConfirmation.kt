/*
 * Supplies the logout confirmation message by reading a string resource through the given context.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.cloud.mobile.flows.compose.R

/**
 * Returns the logout confirmation message.
 */
internal object LogoutConfirmation : LogoutConfirmationProvider {
    /**
     * The logon token is not used.
     */
    override fun invoke(context: Context, logonToken: String?): String {
        return context.getString(R.string.logout_confirmation)
    }
}
