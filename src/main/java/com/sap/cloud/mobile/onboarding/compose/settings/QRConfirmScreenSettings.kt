/*
 * Settings for a QR confirmation screen: resource ids for its title, description and continue
 * caption, plus an illustration. Each text getter first asks the optional string provider and
 * falls back to the matching resource.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

data class QRConfirmScreenSettings(
    @StringRes val title: Int = R.string.qr_confirm_screen_title,
    @StringRes val description: Int = R.string.qr_confirm_screen_desc,
    @StringRes val continueButtonCaption: Int = R.string.qr_confirm_screen_continue_button_caption,

    val illustrationSettings: IllustrationSettings = IllustrationSettings(
        com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_key_task
    ),
    val stringProvider: QRConfirmStringProvider? = null
) : BaseScreenSettings {
    fun title(context: Context): String {
        // If stringProvider or its title lambda is null, the safe calls yield null and the Elvis
        // operator loads the title resource instead.
        return stringProvider?.title?.invoke(context) ?: context.getString(title)
    }

    fun description(context: Context): String {
        return stringProvider?.description?.invoke(context) ?: context.getString(description)
    }

    fun continueButtonCaption(context: Context): String {
        return stringProvider?.continueButtonCaption?.invoke(context) ?: context.getString(continueButtonCaption)
    }
}
