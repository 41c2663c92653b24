/*
 * Holds the permission name and the texts and image for a permission rationale screen, and
 * resolves each text with a provider lambda first and a string resource second.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.fiori.compose.R

/**
 * Settings for configuring the [PermissionRationaleScreen].
 *
 * @param stringProvider The strings that will be shown in this screen.
 */
data class PermissionRationaleSettings (
    val permission: String,
    @StringRes val title: Int = R.string.privacy_notice_camera_title,
    @StringRes val description: Int? = null,
    val permissionImageResId: Int? = null,
    @StringRes val nextButtonCaption: Int = R.string.privacy_notice_next_button,
    val stringProvider: PermissionRationaleStringProvider? = null
) : BaseScreenSettings {
    fun title(context: Context): String {
        return stringProvider?.title?.invoke(context) ?: context.getString(title)
    }

    fun description(context: Context): String? {
        // Unlike the other accessors this can return null: when the provider yields no text and no
        // description id is set, no string is looked up.
        return stringProvider?.description?.invoke(context) ?: description?.let { context.getString(it) }
    }

    fun nextButtonCaption(context: Context): String {
        return stringProvider?.nextButtonCaption?.invoke(context) ?: context.getString(nextButtonCaption)
    }
}
