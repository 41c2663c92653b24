/*
 * Holds the string resource IDs and illustration for a basic-authentication sign-in screen and
 * turns each label into text. Every text accessor first asks the optional stringProvider for its
 * matching lambda. It falls back to Context.getString on the stored resource ID when the provider
 * or that lambda is null.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Each field has a default, so callers set only what they change; copy(title = ...) replaces one
 * label and keeps the rest.
 */
data class BasicAuthenticationScreenSettings(
    @StringRes val title: Int = R.string.sign_in_screen_title,
    @StringRes val description: Int = R.string.basic_auth_screen_desc,
    @StringRes val userName: Int = R.string.label_user_name,
    @StringRes val userNamePlaceholder: Int = R.string.basic_auth_screen_user_placeholder,
    @StringRes val password: Int = R.string.label_password,
    @StringRes val passwordPlaceholder: Int = R.string.basic_auth_screen_passwd_placeholder,
    @StringRes val signInButtonCaption: Int = R.string.sign_in_screen_sign_in_button,
    @StringRes val cancelButtonCaption: Int = android.R.string.cancel,
    // Uses a default fiori asset
    val illustrationSettings: IllustrationSettings =
        IllustrationSettings(iconId = com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_touch_id),
    val stringProvider: BasicAuthenticationStringFuncProvider? = null
) : BaseScreenSettings {

    /**
     * The ?. chain turns a null provider and a null title lambda into the same null, which selects
     * the resource. Whatever string a present lambda returns wins over the resource.
     */
    fun title(context: Context): String =
        stringProvider?.title?.invoke(context) ?: context.getString(this.title)

    fun description(context: Context): String =
        stringProvider?.description?.invoke(context) ?: context.getString(this.description)

    fun userName(context: Context): String =
        stringProvider?.userName?.invoke(context) ?: context.getString(this.userName)

    fun userNamePlaceholder(context: Context): String =
        stringProvider?.userNamePlaceholder?.invoke(context)
            ?: context.getString(this.userNamePlaceholder)

    fun password(context: Context): String =
        stringProvider?.password?.invoke(context) ?: context.getString(this.password)

    fun passwordPlaceholder(context: Context): String =
        stringProvider?.passwordPlaceholder?.invoke(context)
            ?: context.getString(this.passwordPlaceholder)

    fun signInButtonCaption(context: Context): String =
        stringProvider?.signInButtonCaption?.invoke(context)
            ?: context.getString(this.signInButtonCaption)

    /**
     * The default here is the platform's android.R.string.cancel, not a string resource from this
     * module's R.
     */
    fun cancelButtonCaption(context: Context): String =
        stringProvider?.cancelButtonCaption?.invoke(context)
            ?: context.getString(this.cancelButtonCaption)
}
