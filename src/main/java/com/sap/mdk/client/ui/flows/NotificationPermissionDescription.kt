/*
 * Gives the notification permission description as a non-null string: the customized text when the
 * params lookup returns one, otherwise a fiori compose string resource.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

object NotificationPermissionDescription : (Context) -> String {
    override fun invoke(context: Context): String =
        getOnboardingCustomizationParams().optStringOrNull("notificationPermissionDescriptionString")
            ?: context.getString(com.sap.cloud.mobile.fiori.compose.R.string.privacy_notice_notifications_description)
}
