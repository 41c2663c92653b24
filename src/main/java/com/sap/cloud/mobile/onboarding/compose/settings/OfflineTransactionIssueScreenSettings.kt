/*
 * Resolves each text of the offline transaction issue screen, letting a caller override either the
 * resource id or the whole string. Every accessor asks the optional provider first and falls back
 * to context.getString on the matching id, so an id is only read when no custom text comes back.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Settings for configuring the [OfflineTransactionIssueScreen].
 *
 * @property stringProvider The strings that will be shown in this screen.
 */
data class OfflineTransactionIssueScreenSettings (
    @StringRes val toolbarTitle: Int = R.string.offline_sync_failure,
    @StringRes val title: Int = R.string.offline_transaction_issue_title,
    @StringRes val subTitle1: Int = R.string.offline_transaction_issue_subtitle1,
    @StringRes val subTitle2: Int = R.string.offline_transaction_issue_subtitle2,
    @StringRes val buttonCaption: Int = R.string.offline_transaction_issue_button,
    val stringProvider: OfflineTransactionStringProvider? = null
) : BaseScreenSettings {
    fun toolbarTitle(context: Context): String {
        // Falls back when the provider is null, its toolbarTitle lambda is null, or that lambda
        // returns null; an empty string is returned as is.
        return stringProvider?.toolbarTitle?.invoke(context) ?: context.getString(toolbarTitle)
    }
    fun title(context: Context): String {
        return stringProvider?.title?.invoke(context) ?: context.getString(title)
    }
    fun subTitle1(context: Context): String {
        return stringProvider?.subTitle1?.invoke(context) ?: context.getString(subTitle1)
    }
    fun subTitle2(context: Context): String {
        return stringProvider?.subTitle2?.invoke(context) ?: context.getString(subTitle2)
    }
    fun buttonCaption(context: Context): String {
        return stringProvider?.buttonCaption?.invoke(context) ?: context.getString(buttonCaption)
    }
}
