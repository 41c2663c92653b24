/*
 * Holds a consent screen's configuration: string resource ids with defaults, an optional
 * learn-more URL, an illustration and an optional ConsentStringProvider. Each text accessor first
 * tries the provider's matching lambda and otherwise resolves the stored resource id through the
 * given Context, so a provider can override any subset of the texts.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * consentType is the only parameter without a default.
 */
data class ConsentScreenSettings(
    val consentType: String,
    val learnMoreUrl: String? = null,
    @StringRes val title: Int = R.string.consent_screen_title,
    @StringRes val description: Int = R.string.consent_screen_desc,
    @StringRes val learnMore: Int = R.string.consent_screen_learn_more,
    @StringRes val agreeButtonCaption: Int = R.string.label_allow,
    @StringRes val disagreeButtonCaption: Int = R.string.label_deny,
    val illustrationSettings: IllustrationSettings = IllustrationSettings(com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_handshake),
    val stringProvider: ConsentStringProvider? = null
) : BaseScreenSettings {
    /**
     * For example, a null stringProvider or a null title lambda yields context.getString(title),
     * while a non-null lambda wins even over a changed resource id.
     */
    fun title(context: Context): String {
        return stringProvider?.title?.invoke(context) ?: context.getString(title)
    }

    fun description(context: Context): String {
        return stringProvider?.description?.invoke(context) ?: context.getString(description)
    }

    fun learnMore(context: Context): String {
        return stringProvider?.learnMore?.invoke(context) ?: context.getString(learnMore)
    }

    fun agreeButtonCaption(context: Context): String {
        return stringProvider?.agreeButtonCaption?.invoke(context) ?: context.getString(agreeButtonCaption)
    }

    fun disagreeButtonCaption(context: Context): String {
        return stringProvider?.disagreeButtonCaption?.invoke(context) ?: context.getString(disagreeButtonCaption)
    }
}
