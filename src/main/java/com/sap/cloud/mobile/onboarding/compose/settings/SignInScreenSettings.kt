package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Sign In screen related settings
 */
data class SignInScreenSettings(
    /**
     * String resource id for the screen title
     */
    val title: Int = R.string.sign_in_screen_title,

    /**
     * String resource id for the Sign In button caption
     */
    val signInButtonCaption: Int = R.string.sign_in_screen_sign_in_button,

    val forgotPasscodeButtonCaption: Int = R.string.sign_in_screen_forgot_passcode,
    val switchUserButtonCaption: Int = R.string.sign_in_screen_switch_user,
    val resetClientButtonCaption: Int = R.string.sign_in_reset_client,
    val passcodeLabel: Int = R.string.label_passcode,
    val passcodePlaceholder: Int = R.string.sign_in_passcode_placeholder,
    val updateBiometricLabel: Int = R.string.sign_in_update_biometric,

    val stringProvider: SignInStringProvider? = null
) : BaseScreenSettings
{

    /**
     * Returns the screen title string
     * @param context The Android context
     * @return The translated screen title string
     */
    fun title(context: Context): String {
        // A non-null provider lambda always wins, even if it returns an empty string. The resource
        // id is read only when the provider or that lambda is null.
        return stringProvider?.title?.invoke(context) ?: context.getString(title)
    }

    /**
     * Returns the Sign In button caption string
     * @param context The Android context
     * @return The translated Sign In button caption
     */
    fun signInButtonCaption(context: Context): String {
        // The resource is resolved through the given context on every call, so the text follows
        // that context's current configuration.
        return stringProvider?.signInButtonCaption?.invoke(context) ?: context.getString(signInButtonCaption)
    }

    // The remaining getters follow the same rule: the provider lambda first, otherwise the
    // matching resource id. Overriding one string leaves the others on resources.
    fun forgotPasscodeButtonCaption(context: Context): String {
        return stringProvider?.forgotPasscodeButtonCaption?.invoke(context) ?: context.getString(forgotPasscodeButtonCaption)
    }

    fun switchUserButtonCaption(context: Context): String {
        return stringProvider?.switchUserButtonCaption?.invoke(context) ?: context.getString(switchUserButtonCaption)
    }

    fun resetClientButtonCaption(context: Context): String {
        return stringProvider?.resetClientButtonCaption?.invoke(context) ?: context.getString(resetClientButtonCaption)
    }

    fun passcodeLabel(context: Context): String {
        return stringProvider?.passcodeLabel?.invoke(context) ?: context.getString(passcodeLabel)
    }

    fun passcodePlaceholder(context: Context): String {
        return stringProvider?.passcodePlaceholder?.invoke(context) ?: context.getString(passcodePlaceholder)
    }

    fun updateBiometricLabel(context: Context): String {
        return stringProvider?.updateBiometricLabel?.invoke(context) ?: context.getString(updateBiometricLabel)
    }
}
