/*
 * Holds a flow alert dialog's texts and callbacks, and resolves the texts for display. Each
 * accessor uses the matching function of the optional stringProvider when the provider and that
 * function are present. Otherwise it falls back to the string resource or the message lambda.
 */
package com.sap.cloud.mobile.flows.compose.ui

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogStringProvider

data class FlowAlertDialogModel(
    @StringRes val title: Int = android.R.string.dialog_alert_title,
    val message: () -> String = { "" },
    @StringRes val confirmButtonCaption: Int = android.R.string.ok,
    val onConfirm: () -> Unit = {},
    @StringRes val dismissButtonCaption: Int? = null,
    val onDismiss: () -> Unit = {},
    val stringProvider: ConfirmationDialogStringProvider? = null
) {
    fun title(context: Context): String {
        return stringProvider?.titleFunc?.invoke(context) ?: context.getString(title)
    }

    // The data argument reaches only the provider's messageFunc; the fallback message lambda
    // ignores it.
    fun message(context: Context, data:Any? = null): String {
        return stringProvider?.messageFunc?.invoke(context, data) ?: message()
    }

    fun confirmButtonCaption(context: Context): String {
        return stringProvider?.positiveButtonFunc?.invoke(context) ?: context.getString(confirmButtonCaption)
    }

    // With default values there is no provider and no dismiss resource, so this returns null.
    fun dismissButtonCaption(context: Context): String? {
        return stringProvider?.negativeButtonFunc?.invoke(context) ?: dismissButtonCaption?.let{context.getString(it)}
    }
}
