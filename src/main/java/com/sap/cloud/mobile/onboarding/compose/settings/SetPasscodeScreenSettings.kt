package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import androidx.annotation.StringRes
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType

/**
 * A data class that defines the settings for the set passcode screen.
 *
 * @param title the resource ID for the screen title.
 * @param description the resource ID for the screen description.
 * @param passcodeLabel the resource ID for the label string of passcode field.
 * @param passcodePlaceholder the resource ID for the place holder string of the passcode field.
 * @param nextButtonCaption the resource ID for the caption of the Next button.
 * @param backButtonCaption the resource ID for the caption of the Back button.
 * @param samePasscodeErrorMessage the error message to display for new passcode same as existing
 * passcode.
 * @param customValidationFailMessage the error message to display for custom passcode validation
 * failed.
 * @param illustrationSettings lets you customize the illustration on the screen.
 * @param stringProvider An interface implemented by clients if they wish to provide passcode policy
 * specific descriptions, plus title and caption overrides.
 */
data class SetPasscodeScreenSettings(
    @StringRes val title: Int = R.string.set_passcode_screen_title,
    @StringRes val description: Int = R.string.set_passcode_screen_desc,
    @StringRes val passcodeLabel: Int = R.string.label_passcode,
    @StringRes val passcodePlaceholder: Int = R.string.set_passcode_screen_passcode_placeholder,
    @StringRes val nextButtonCaption: Int = R.string.label_next,
    @StringRes val backButtonCaption: Int = R.string.label_back,
    @StringRes val samePasscodeErrorMessage: Int = R.string.set_passcode_screen_error_same,
    @StringRes val customValidationFailMessage: Int = R.string.set_passcode_screen_error_custom_validation_fail,
    val illustrationSettings: IllustrationSettings = IllustrationSettings(com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_passwords),
    val stringProvider: SetPasscodeStringProvider? = null
) : BaseScreenSettings {

    /**
     * Get the screen title on the fly using [context] to opportunistically query a
     * title provider.
     */
    fun title(context: Context):String = stringProvider?.title?.invoke(context) ?: context.getString(title)

    /**
     * Get the screen description on the fly using [context] to opportunistically query a
     * description provider.
     */
    fun description(context: Context):String  = stringProvider?.description?.invoke(context) ?: context.getString(description)

    /**
     * Get the passcode label on the fly using [context] to opportunistically query a
     * passcode label provider.
     */
    fun passcodeLabel(context: Context):String  = stringProvider?.passcodeLabel?.invoke(context) ?: context.getString(passcodeLabel)

    /**
     * Get the passcode placeholder using [context] to opportunistically query a
     * passcode placeholder provider.
     */
    fun passcodePlaceholder(context: Context):String  = stringProvider?.passcodePlaceholder?.invoke(context) ?: context.getString(passcodePlaceholder)

    /**
     * Get the label of the next button on the fly using [context] to opportunistically query a
     * next button caption provider.
     */
    fun nextButtonCaption(context: Context):String  = stringProvider?.nextButtonCaption?.invoke(context) ?: context.getString(nextButtonCaption)

    /**
     * Get the label of the back button on the fly using [context] to opportunistically query a
     * back button caption provider.
     */
    fun backButtonCaption(context: Context):String  = stringProvider?.backButtonCaption?.invoke(context) ?: context.getString(backButtonCaption)

    /**
     * Get the error message to display if the new passcode and existing passcode are same on the fly
     * using [context] to opportunistically query a same passcode error message provider.
     */
    fun samePasscodeErrorMessage(context: Context):String  = stringProvider?.samePasscodeErrorMessage?.invoke(context) ?: context.getString(samePasscodeErrorMessage)

    /**
     * Get the error message to display if the new passcode does not pass the custom validation on the
     * fly using [context] to opportunistically query a validation failed error message provider.
     */
    fun customValidationFailMessage(context: Context):String  = stringProvider?.customValidationFailMessage?.invoke(context) ?: context.getString(customValidationFailMessage)

    /**
     * Get the passcode rule specific strings on the fly using [context] to opportunistically
     * query a rule string provider.
     * @param ruleType the passcode rule type.
     * @param data contextual integer data if needed.
     */
    fun passcodeRule(context: Context, ruleType: PasscodeRuleType, data: Int?):String  = stringProvider?.passcodeRule?.invoke(context, ruleType, data) ?:
    when (ruleType) {
        // This fallback runs only when there is no provider or it yields null, so a provider's
        // string always takes precedence. With no else branch, this when must cover every
        // PasscodeRuleType, so adding a rule type will not compile until it has a branch here. The
        // minimum length arrives in data and is passed as the format argument. For example, data =
        // 8 fills the length into the min length rule string.
        PasscodeRuleType.MIN_LEN -> context.getString(R.string.set_passcode_screen_min_length_rule, data)
        // The case and character-class rules take no format argument, so data is ignored for them
        // even when a caller passes a value.
        PasscodeRuleType.REQ_LOWER_CASE -> context.getString(R.string.set_passcode_screen_lower_case_rule)
        PasscodeRuleType.REQ_UPPER_CASE -> context.getString(R.string.set_passcode_screen_upper_case_rule)
        // Like MIN_LEN, this rule reads its number from data, here the required count of distinct
        // characters. Callers must supply it for these two rule types.
        PasscodeRuleType.MIN_UNIQUE_CHARS -> context.getString(R.string.set_passcode_screen_unique_char_rule, data)
        // The digit and special-character rules below also ignore data and return their fixed
        // string.
        PasscodeRuleType.REQ_DIGITAL -> context.getString(R.string.set_passcode_screen_digital_rule)
        PasscodeRuleType.REQ_SPECIAL_CHAR -> context.getString(R.string.set_passcode_screen_special_char_rule)
    }
}
