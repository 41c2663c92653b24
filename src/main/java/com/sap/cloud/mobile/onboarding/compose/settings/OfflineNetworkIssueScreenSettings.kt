package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Settings for the Offline Network Issue screen
 *
 * @property toolbarTitle the title of the toolbar
 * @property title the title of the screen
 * @property description the description of the screen
 * @property buttonCaption the caption of the button on the screen
 * @property illustrationSettings the illustration settings of the screen
 * @property stringProvider provides customized strings for all settings
 */
data class OfflineNetworkIssueScreenSettings(
    @StringRes val toolbarTitle: Int = R.string.offline_sync_failure,
    @StringRes val title: Int = R.string.offline_network_issue_title,
    @StringRes val description: Int = R.string.offline_network_issue_desc,
    @StringRes val buttonCaption: Int = R.string.offline_network_issue_button,
    val illustrationSettings: IllustrationSettings = IllustrationSettings(
        com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_unable_to_connect,
    ),
    val stringProvider: OfflineNetworkIssueStringProvider? = null,
) : BaseScreenSettings {
    /**
     * A provider lambda, when set, takes precedence over the resource id. If the provider or that
     * one lambda is null, the resource string is loaded instead. Whatever the lambda returns is
     * used as is.
     */
    fun toolbarTitle(context: Context): String = stringProvider?.toolbarTitle?.invoke(context) ?: context.getString(toolbarTitle)
    fun title(context: Context): String = stringProvider?.title?.invoke(context) ?: context.getString(title)
    fun description(context: Context): String = stringProvider?.description?.invoke(context) ?: context.getString(description)
    /**
     * The lambda or resource lookup runs on every call. Nothing is cached, so a changed Context or
     * locale is picked up.
     */
    fun buttonCaption(context: Context): String = stringProvider?.buttonCaption?.invoke(context) ?: context.getString(buttonCaption)
}
