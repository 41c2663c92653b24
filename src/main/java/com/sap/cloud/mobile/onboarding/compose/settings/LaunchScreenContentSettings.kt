/*
 * Holds the launch screen's body settings: optional string resource IDs for the title, body and
 * image description, plus a drawable and its illustration size. The optional stringProvider
 * overrides the resources. Each accessor first tries the provider's matching lambda, then resolves
 * the resource ID through the supplied Context.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize
import com.sap.cloud.mobile.onboarding.compose.R

data class LaunchScreenContentSettings(
    @StringRes val title: Int? = R.string.launch_screen_content_title,
    @StringRes val content: Int? = R.string.launch_screen_content_body,
    @DrawableRes val contentImage: Int = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_rocket,
    @StringRes val contentImageContentDescription: Int? = null,
    val contentImageSize: IllustrationSize = IllustrationSize.L,
    val stringProvider: LaunchScreenContentProvider? = null
) {
    fun title(context: Context): String? {
        // Returns null when neither the provider nor the title resource supplies a value.
        return stringProvider?.title?.invoke(context) ?: title?.let { context.getString(it) }
    }

    fun content(context: Context): String {
        // Unlike title, this never returns null: it falls back to an empty string when there is
        // neither a provider lambda nor a content resource.
        return stringProvider?.content?.invoke(context) ?: content?.let { context.getString(it) } ?: ""
    }

    fun contentImageContentDescription(context: Context): String? {
        // With the defaults (no provider and a null resource ID), this returns null.
        return stringProvider?.contentImageDescription?.invoke(context) ?: contentImageContentDescription?.let { context.getString(it) }
    }
}
