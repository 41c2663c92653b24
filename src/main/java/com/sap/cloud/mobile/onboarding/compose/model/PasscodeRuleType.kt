package com.sap.cloud.mobile.onboarding.compose.model

/**
 * Rule type for display name in PasscodeStrategy
 *
 */
enum class PasscodeRuleType {
    /**
     * Only MIN_LEN and MIN_UNIQUE_CHARS read PasscodeRule.data. The other types ignore it.
     */
    MIN_LEN,
    REQ_LOWER_CASE,
    REQ_UPPER_CASE,
    MIN_UNIQUE_CHARS,
    REQ_DIGITAL,
    REQ_SPECIAL_CHAR,
}
