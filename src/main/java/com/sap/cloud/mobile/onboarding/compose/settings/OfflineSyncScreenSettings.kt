package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Settings for the Offline Sync screen
 *
 * @property toolbarTitle the title of the toolbar
 * @property title the title of the screen
 * @property description the description of the screen
 * @property stringProvider provides customized strings for all settings
 */
data class OfflineSyncScreenSettings(
    @StringRes val toolbarTitle: Int = R.string.offline_sync_toolbar_title,
    @StringRes val title: Int = R.string.offline_sync_title,
    @StringRes val description: Int = R.string.offline_sync_desc,
    val stringProvider: OfflineSyncStringProvider? = null,
) : BaseScreenSettings {
    /**
     * Each field falls back on its own. A provider that sets only title still shows the resource
     * toolbar title and description.
     */
    fun toolbarTitle(context: Context): String = stringProvider?.toolbarTitle?.invoke(context) ?: context.getString(toolbarTitle)
    fun title(context: Context): String = stringProvider?.title?.invoke(context) ?: context.getString(title)
    /**
     * Because the return type is String, a provider lambda here must not return null.
     */
    fun description(context: Context): String = stringProvider?.description?.invoke(context) ?: context.getString(description)
}
