package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Settings to adapt End-user license agreement (Eula) screen.
 * @property[eulaUrl] EULA Url to load (can be web url or resource path from raw/resources, default raw/eula).
 * @property[eulaHtmlContent] Alternatively to loading web url this can be used to provide html content to display.
 * @property[encoding] Html content encoding (default is utf-8).
 * @property[agreeButtonCaption] Agree button caption string res id.
 * @property[disagreeButtonCaption] Disagree button caption string res id.
 * @property[spaceBelowLogo] Space below the logo.
 * @property[stringProvider] Holds functions to dynamically provide string values for UI elements.
 */
data class EulaScreenSettings(
    val eulaUrl: String = "file:///android_res/raw/eula.html",
    val eulaHtmlContent: (() -> String)? = null,
    val encoding: String = "utf-8",
    val agreeButtonCaption: Int = R.string.eula_agree_button_caption,
    val disagreeButtonCaption: Int = R.string.eula_disagree_button_caption,
    val spaceBelowLogo: Dp = 24.dp,
    val stringProvider: EulaStringProvider? = null
) : BaseScreenSettings {

    /**
     * A caption from stringProvider takes precedence. The resource id is read only when
     * stringProvider or its agreeButtonCaption function is null. The lambda receives the caller's
     * Context, so it can resolve the text when the caption is requested.
     */
    fun agreeButtonCaption(context: Context) = stringProvider?.agreeButtonCaption?.invoke(context)
        ?: context.getString(agreeButtonCaption)

    /**
     * This follows the same precedence as agreeButtonCaption: the provider function first, then
     * the disagreeButtonCaption resource id.
     */
    fun disagreeButtonCaption(context: Context) = stringProvider?.disagreeButtonCaption?.invoke(context)
        ?: context.getString(disagreeButtonCaption)

}
