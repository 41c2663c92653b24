/*
 * Builds the on-screen text for one passcode rule from its type and an optional number. Five rule
 * types each read their own customization key and hand it, with a library string resource and the
 * number, to getOnboardingCustomizationStringByFormat. MIN_UNIQUE_CHARS has no key.
 */
package com.sap.mdk.client.ui.flows

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType
import com.sap.mdk.client.ui.common.optStringOrNull
import com.sap.mdk.client.ui.onboarding.getOnboardingCustomizationParams

// Text for a passcode rule: customized label if configured, otherwise the library's default string.
internal object PasscodeRuleLabel : (Context, PasscodeRuleType, Int?) -> String {
    /**
     * The when is an expression with no else branch, so it must cover every PasscodeRuleType
     * constant, and a new constant in the library stops this from compiling until a branch is
     * added.
     */
    override operator fun invoke(ctx: Context, ruleType: PasscodeRuleType, integer: Int?): String {
        return when (ruleType) {
            PasscodeRuleType.MIN_LEN -> getOnboardingCustomizationStringByFormat(
                ctx,
                getOnboardingCustomizationParams().optStringOrNull("minLenLabelString"),
                R.string.set_passcode_screen_min_length_rule,
                integer
            )

            // The special-character rule reads nonAlphabeticLabelString and the digit rule reads
            // digitsLabelString, so key names do not mirror the enum names.
            PasscodeRuleType.REQ_SPECIAL_CHAR -> getOnboardingCustomizationStringByFormat(
                ctx,
                getOnboardingCustomizationParams().optStringOrNull("nonAlphabeticLabelString"),
                R.string.set_passcode_screen_special_char_rule,
                integer
            )

            PasscodeRuleType.REQ_DIGITAL -> getOnboardingCustomizationStringByFormat(
                ctx,
                getOnboardingCustomizationParams().optStringOrNull("digitsLabelString"),
                R.string.set_passcode_screen_digital_rule,
                integer
            )

            PasscodeRuleType.REQ_UPPER_CASE -> getOnboardingCustomizationStringByFormat(
                ctx,
                getOnboardingCustomizationParams().optStringOrNull("upperCaseLabelString"),
                R.string.set_passcode_screen_upper_case_rule,
                integer
            )

            PasscodeRuleType.REQ_LOWER_CASE -> getOnboardingCustomizationStringByFormat(
                ctx,
                getOnboardingCustomizationParams().optStringOrNull("lowerCaseLabelString"),
                R.string.set_passcode_screen_lower_case_rule,
                integer
            )

            // This branch skips the customization params entirely and formats the library resource
            // straight through Context.getString with the number as its only argument.
            PasscodeRuleType.MIN_UNIQUE_CHARS -> ctx.getString(
                R.string.set_passcode_screen_unique_char_rule,
                integer
            )
        }
    }
}
