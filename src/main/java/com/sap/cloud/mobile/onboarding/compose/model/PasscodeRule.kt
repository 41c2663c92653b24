package com.sap.cloud.mobile.onboarding.compose.model

import androidx.compose.runtime.Stable
import java.util.regex.Pattern

/**
 * Data class which represents a rule definition item of passcode
 *
 * @property type PasscodeRuleType Stable
 * @property valid Boolean True if the rule is passed. Stable
 * @property data Int The data used by the rule type: minimal length and minimal unique characters. Stable
 */
@Stable
data class PasscodeRule(val type: PasscodeRuleType, val valid: Boolean = false, val data: Int = 0) {
    /**
     * Validate the input value with type rule
     *
     * @param str String
     * @return Boolean
     */
    fun validate(str: String) = when (type) {
        // data is the minimum length. With the default of 0, every string passes, including an
        // empty one.
        PasscodeRuleType.MIN_LEN -> str.length >= data
        // matches() must cover the whole string, so the leading and trailing .* let the letter
        // appear anywhere.
        PasscodeRuleType.REQ_LOWER_CASE -> Pattern.compile(".*[a-z]+.*").matcher(str).matches()
        PasscodeRuleType.REQ_UPPER_CASE -> Pattern.compile(".*[A-Z]+.*").matcher(str).matches()
        // One of the listed punctuation characters is enough. Letters, digits and spaces never
        // count.
        PasscodeRuleType.REQ_SPECIAL_CHAR -> Pattern.compile(".*[~`@#%&_/:;\"',\\\\.{}\\[\\]()<>*+\\-=!?^\$|].*").matcher(str).matches()
        PasscodeRuleType.REQ_DIGITAL -> Pattern.compile(".*[0-9]+.*").matcher(str).matches()
        PasscodeRuleType.MIN_UNIQUE_CHARS -> checkUniqueChars(str, data)
    }

    /**
     * Distinct characters are counted case-sensitively. For example, "aAb" has 3 and "aab" has 2.
     */
    private fun checkUniqueChars(value: String, minimal: Int): Boolean {
        val uniqChars = mutableSetOf<Char>()
        value.forEach { uniqChars.add(it) }
        return uniqChars.size >= minimal
    }
}
