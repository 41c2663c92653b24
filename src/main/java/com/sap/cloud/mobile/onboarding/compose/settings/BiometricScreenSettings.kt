package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * The settings for the [com.sap.cloud.mobile.onboarding.compose.screen.BiometricScreen]. These settings configure the title, description,
 * visual elements and behavior of the [com.sap.cloud.mobile.onboarding.compose.screen.BiometricScreen] and its components.
 *
 * @property biometricScreenType the biometric screen mode. See [BiometricScreenType].
 * @property iconHeight the biometric icon height.
 * @property title the biometric screen title.
 * @property description the biometric screen description.
 * @property icon the biometric icon vector.
 * @property iconContentDescription the biometric icon content description.
 * @property biometricAuthTitle the biometric authentication dialog title.
 * @property biometricCancelButton the biometric authentication dialog cancel button text.
 * @property stringProvider the lambda function to provide the localized string.
 */
data class BiometricScreenSettings (
    val biometricScreenType: String,
    val iconHeight: Dp = 64.dp,
    val title: Int = R.string.enable_biometric_title,
    val description: Int = R.string.enable_biometric_description,
    val icon: Int = R.drawable.biometrics,
    val iconContentDescription: Int = R.string.sap_enable_biometric_content_desc,
    val biometricAuthTitle: Int = R.string.enable_biometric_title,
    val biometricCancelButton: Int = android.R.string.cancel,
    val stringProvider: BiometricStringProvider? = null
) : BaseScreenSettings {
    /**
     * Returns the localized title for the
     * [com.sap.cloud.mobile.onboarding.compose.screen.BiometricScreen]. If [stringProvider] is not specified in the constructor,
     * the string of [title] is returned.
     *
     * @return localized string for the biometric screen title.
     */
    fun title(context: Context): String = stringProvider?.title?.invoke(context) ?: context.getString(title)

    /**
     * Returns the localized description for the
     * [com.sap.cloud.mobile.onboarding.compose.screen.BiometricScreen]. If [stringProvider] is not specified in the constructor,
     * the string of [description] is returned.
     *
     * @return localized string for the biometric screen description.
     */
    fun description(context: Context): String = stringProvider?.description?.invoke(context)
        ?: context.getString(description)

    /**
     * Returns the localized content description for the
     * [com.sap.cloud.mobile.onboarding.compose.screen.BiometricScreen]. If [stringProvider] is not specified in the constructor,
     * the string of [iconContentDescription] is returned.
     *
     * @return localized string for the biometric screen content description.
     */
    fun iconContentDescription(context: Context): String = stringProvider?.iconContentDescription?.invoke(context)
        ?: context.getString(iconContentDescription)

    /**
     * Returns the localized title for the biometric authentication dialog. If [stringProvider] is not specified in
     * the constructor, the string of [biometricAuthTitle] is returned.
     *
     * @return localized string for the biometric authentication dialog.
     */
    fun biometricAuthTitle(context: Context): CharSequence = stringProvider?.biometricAuthTitle?.invoke(context)
        ?: context.getString(biometricAuthTitle)

    /**
     * Returns the localized title for the cancel button on the biometric authentication dialog. If [stringProvider]
     * is not specified in the constructor, the string of [biometricCancelButton] is returned.
     *
     * @return localized string for the biometric authentication dialog cancel button text.
     */
    fun biometricCancelButton(context: Context): CharSequence = stringProvider?.biometricCancelButton?.invoke(context)
        ?: context.getString(biometricCancelButton)
}
