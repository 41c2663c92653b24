package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.compose.runtime.Immutable
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.fiori.theme.R as sharedR

/**
 * The settings for the verify passcode screen.
 *
 * @property title The screen title.
 * @property description The screen description.
 * @property passcodeLabel The text label for passcode text field.
 * @property passcodePlaceholder The placeholder of passcode text field.
 * @property doneButtonCaption The caption of the done button.
 * @property backButtonCaption The caption of the back button.
 * @property illustrationSettings The illustration settings.
 * @property stringProvider A string provider instance.
 */
@Immutable
data class VerifyPasscodeScreenSettings(
    val title: Int = R.string.verify_passcode_screen_title,
    val description: Int = R.string.verify_passcode_screen_desc,
    val passcodeLabel: Int = R.string.label_passcode,
    val passcodePlaceholder: Int = R.string.set_passcode_screen_passcode_placeholder,
    val doneButtonCaption: Int = R.string.label_done,
    val backButtonCaption: Int = R.string.label_back,
    val illustrationSettings: IllustrationSettings = IllustrationSettings(sharedR.drawable.img_sap_passwords),
    val stringProvider: VerifyPasscodeStringProvider? = null
) : BaseScreenSettings {

    /**
     * Text comes from the stringProvider lambda when the provider and that lambda are both
     * non-null. Otherwise the resource id is looked up with getString. Only null triggers that
     * lookup, so an empty string from a lambda is shown as is.
     */
    fun title(context: Context) = stringProvider?.title?.invoke(context) ?: context.getString(title)

    /**
     * The rest of these accessors follow the same order, each falling back to its own resource id.
     */
    fun description(context: Context) =
        stringProvider?.description?.invoke(context) ?: context.getString(description)

    fun passcodeLabel(context: Context) =
        stringProvider?.passcodeLabel?.invoke(context) ?: context.getString(passcodeLabel)

    fun passcodePlaceholder(context: Context) =
        stringProvider?.passcodePlaceholder?.invoke(context) ?: context.getString(passcodePlaceholder)

    fun doneButtonCaption(context: Context) =
        stringProvider?.doneButtonCaption?.invoke(context) ?: context.getString(doneButtonCaption)

    fun backButtonCaption(context: Context) =
        stringProvider?.backButtonCaption?.invoke(context) ?: context.getString(backButtonCaption)
}
