package com.sap.cloud.mobile.foundation.settings.policies

import org.json.JSONObject

/**
 * Rules for the app passcode, as set on the back end.
 */
data class PasscodePolicy(
    val enabled: Boolean = true,
    val lockTimeout: Int = 300,
    val minLength: Int = 4,
    val lowerRequired: Boolean = false,
    val upperRequired: Boolean = false,
    val digitRequired: Boolean = false,
    val specialCharRequired: Boolean = false,
    val fingerPrintEnabled: Boolean = false,
    val uniqueCharNumber: Int = 0,
    val retryLimit: Int = 6,
    val digitOnly: Boolean = false,
    val localizingDigitsToLatin: Boolean = false,
    val expireInDays: Int = 0,
    val defaultPasswordEnabled: Boolean = true
) {
    /** The policy in the back end's "passwordPolicy" JSON form. */
    internal fun toJson(): JSONObject = JSONObject()
        .put("passwordPolicyEnabled", enabled)
        .put("passwordPolicyLockTimeout", lockTimeout)
        .put("passwordPolicyMinLength", minLength)
        .put("passwordPolicyLowerRequired", lowerRequired)
        .put("passwordPolicyUpperRequired", upperRequired)
        .put("passwordPolicyDigitRequired", digitRequired)
        .put("passwordPolicySpecialRequired", specialCharRequired)
        .put("passwordPolicyFingerprintEnabled", fingerPrintEnabled)
        .put("passwordPolicyMinUniqueChars", uniqueCharNumber)
        .put("passwordPolicyRetryLimit", retryLimit)
        .put("passwordPolicyIsDigitsOnly", digitOnly)
        .put("passwordPolicyLocalizingDigitsToLatin", localizingDigitsToLatin)
        .put("passwordPolicyExpiresInNDays", expireInDays)
        .put("passwordPolicyDefaultPasswordAllowed", defaultPasswordEnabled)
}
