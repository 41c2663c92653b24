package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Screen settings model for the activation discovery screen.
 *
 * Provides text resource IDs, illustrations, and an optional [ActivationDiscoveryStringProvider]
 * for the activation discovery screen within the onboarding flow.
 *
 * Each text accessor prefers the value returned by the [stringProvider] function, if any,
 * and falls back to the corresponding string resource otherwise.
 */
data class ActivationDiscoveryScreenSettings(
    val title: Int = R.string.activation_selection_title,
    val description: Int = R.string.activation_discovery_desc,
    val emailLabel: Int = R.string.label_email_address,
    val emailPlaceholder: Int = R.string.activation_discovery_email_placeholder,
    val startButtonCaption: Int = R.string.activation_discovery_button_caption,
    val illustrationSettings: IllustrationSettings =
        IllustrationSettings(
            com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_systems
        ),
    val stringProvider: ActivationDiscoveryStringProvider? = null
) : BaseScreenSettings {
    /**
     * Provider text wins; if stringProvider or titleFunc is null, the title resource ID is
     * resolved instead, so a provider may override only some fields.
     */
    fun title(context: Context): String =
        stringProvider?.titleFunc?.invoke(context) ?: context.getString(title)

    /**
     * Falls back to the description resource when descriptionFunc is absent.
     */
    fun description(context: Context): String =
        stringProvider?.descriptionFunc?.invoke(context) ?: context.getString(description)

    /**
     * Falls back to the emailLabel resource when emailLabelFunc is absent.
     */
    fun emailLabel(context: Context): String =
        stringProvider?.emailLabelFunc?.invoke(context) ?: context.getString(emailLabel)

    /**
     * Falls back to the placeholder resource when no function is set.
     */
    fun emailPlaceholder(context: Context): String =
        stringProvider?.emailPlaceholderFunc?.invoke(context) ?: context.getString(emailPlaceholder)

    /**
     * Falls back to the caption resource when startButtonCaptionFunc is absent.
     */
    fun startButtonCaption(context: Context): String =
        stringProvider?.startButtonCaptionFunc?.invoke(context) ?: context.getString(startButtonCaption)
}
