package com.sap.cloud.mobile.fiori.misc

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * FioriMenuItem is a set of menu item's contents.
 *
 * @param text Text string.
 * @param enabled Enable state. The default value is `true`.
 * @param leadingIcon ID for the leading icon drawable. The default value is `null`.
 * @param trailingIcon ID for the trailing icon drawable. The default value is `null`.
 * @param trailingText Trailing text string. The default value is `null`.
 */
@Immutable
data class FioriMenuItem(
    val text: String,
    val enabled: Boolean = true,
    @DrawableRes val leadingIcon: Int? = null,
    @DrawableRes val trailingIcon: Int? = null,
    val trailingText: String? = null
)
