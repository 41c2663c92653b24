package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.R

/**
 * The settings for the [com.sap.cloud.mobile.onboarding.compose.screen.ConfirmationScreen]. These settings configure the title, description,
 * visual elements and behavior of the [com.sap.cloud.mobile.onboarding.compose.screen.ConfirmationScreen] and its components.
 *
 * @property type the confirmation screen type. See [ConfirmationType].
 * @property title the title text ID. This is ignored when the type is [ConfirmationType.OFFBOARD]
 * @property message the message text ID. This is ignored when the type is [ConfirmationType.OFFBOARD]
 * @property positiveCaption the caption for the positive button. When the type is [ConfirmationType.OFFBOARD], this string has to have string place
 * holder to support the installed application name.
 * @property negativeCaption the caption for the negative button. When this property is null, the negative button
 * will not show. This is ignored when the type is [ConfirmationType.OFFBOARD].
 * @property stringProvider the lambda function to provide the localized string.
 */
data class ConfirmationDialogSettings  (
    val type : ConfirmationType = ConfirmationType.RESET,
    val message: Int = R.string.dialog_confirm_title,
    val title: Int =  R.string.dialog_confirm_title,
    val positiveCaption: Int = R.string.confirm_yes,
    val negativeCaption: Int? = R.string.confirm_no,
    val stringProvider: ConfirmationDialogStringProvider? = null
): BaseScreenSettings {
    /**
     * Returns the localized title for the [com.sap.cloud.mobile.onboarding.compose.screen.ConfirmationScreen].
     * If [stringProvider] is not specified in the constructor, the string of [title] is returned.
     *
     * @return localized string for the screen title.
     */
    fun title(context: Context): String = stringProvider?.titleFunc?.invoke(context) ?: context.getString(title)

    /**
     * Returns the localized message for the [com.sap.cloud.mobile.onboarding.compose.screen.ConfirmationScreen].
     * If [stringProvider] is not specified in the constructor, the string of [message] is returned.
     *
     * @return localized string for the screen message.
     */
    fun message(context: Context, data: Any? = null): String = stringProvider?.messageFunc?.invoke(context, data)
        ?: context.getString(message)

    /**
     * Returns the localized text for the positive caption of the
     * [com.sap.cloud.mobile.onboarding.compose.screen.ConfirmationScreen]. If [stringProvider] is not specified in
     * the constructor, the string of [positiveCaption] is returned.
     *
     * @return localized string for the positive caption.
     */
    fun positiveCaption(context: Context): String = stringProvider?.positiveButtonFunc?.invoke(context)
        ?: context.getString(positiveCaption)

    /**
     * Returns the localized text for the negative caption of the
     * [com.sap.cloud.mobile.onboarding.compose.screen.ConfirmationScreen]. If [stringProvider] is not specified in
     * the constructor, the string of [negativeCaption] is returned.
     *
     * @return localized string for the negative caption.
     */
    fun negativeCaption(context: Context): String? = stringProvider?.negativeButtonFunc?.invoke(context)
        ?: negativeCaption?.let { context.getString(it)  }
}
