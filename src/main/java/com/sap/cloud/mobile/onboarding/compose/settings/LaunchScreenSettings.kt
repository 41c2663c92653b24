/*
 * Describes the launch screen as a BaseScreenSettings: resource IDs for the title, the two button
 * captions and the terms statements, the body's LaunchScreenContentSettings, and the EULA and
 * privacy policy URLs. Each accessor prefers the matching lambda of the optional stringProvider
 * and otherwise loads the non-null resource through the supplied Context, so results are never
 * null. The term statements use getText rather than getString.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

data class LaunchScreenSettings(
        @StringRes val titleResId: Int = R.string.launch_screen_title,
        @StringRes val primaryButtonCaption: Int = R.string.launch_screen_primary_button,
        @StringRes val secondaryButtonCaption: Int = R.string.launch_screen_secondary_button,
        @StringRes val agreeTermStatement: Int = R.string.launch_screen_agree_statement,
        @StringRes val viewTermStatement: Int = R.string.launch_screen_view_statement,
        val contentSettings: LaunchScreenContentSettings = LaunchScreenContentSettings(),
        val eulaUrl: String = "https://www.company.example/sea/about/trust-center/agreements/cloud.html",
        val privacyPolicyUrl: String = "https://www.company.example/sea/about/legal/privacy.html",
        val bottomPrivacyUrl: String? = null,

        val stringProvider: LaunchScreenStringProvider? = null,
) : BaseScreenSettings {
    /**
     * The resource ID here is non-nullable, so the fallback always yields a string, unlike
     * LaunchScreenContentSettings.title.
     */
    fun title(context: Context): String {
        return stringProvider?.title?.invoke(context) ?: context.getString(titleResId)
    }

    fun primaryButtonCaption(context: Context): String {
        return stringProvider?.primaryButtonCaption?.invoke(context) ?: context.getString(primaryButtonCaption)
    }

    fun secondaryButtonCaption(context: Context): String {
        return stringProvider?.secondaryButtonCaption?.invoke(context) ?: context.getString(secondaryButtonCaption)
    }

    /**
     * getText returns a CharSequence that keeps any styling markup from the string resource, which
     * getString would drop. That is why these two accessors return CharSequence.
     */
    fun agreeTermStatement(context: Context): CharSequence {
        return stringProvider?.agreeTermStatement?.invoke(context) ?: context.getText(agreeTermStatement)
    }

    /**
     * This follows the same provider-then-resource order as agreeTermStatement, and styling in the
     * resource survives here too.
     */
    fun viewTermStatement(context: Context): CharSequence {
        return stringProvider?.viewTermStatement?.invoke(context) ?: context.getText(viewTermStatement)
    }
}
