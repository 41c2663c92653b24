/*
 * Gives the notification permission title as a non-null string: customized text from the
 * onboarding params wins, and the fiori compose string resource fills in when the lookup yields
 * null.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object NotificationPermissionTitle : (Context) -> String {
    override fun invoke(context: Context): String =
        getOnboardingCustomizationParams().optStringOrNull("notificationPermissionTitleString")
            ?: context.getString(com.sap.cloud.mobile.fiori.compose.R.string.privacy_notice_notifications_title)
}
