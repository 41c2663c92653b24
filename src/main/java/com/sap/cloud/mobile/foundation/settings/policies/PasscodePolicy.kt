/*
 * Holds the passcode rules, converts them to and from the back end's "passwordPolicy" JSON, and
 * checks a passcode against them. toJson and fromJson use the same fourteen keys, so a policy
 * written by toJson reads back equal. validatePasscode uses only minLength, the four
 * required-class flags, uniqueCharNumber and digitOnly. Any character that is neither a letter nor
 * a digit, a space included, counts as special. For example, with minLength 4, digitRequired and
 * uniqueCharNumber 3, "aab1" passes (4 characters, a digit, 3 distinct), while "aaa1" fails with
 * only 2 distinct.
 */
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

    /**
     * Whether [passcode] keeps the rules of this policy: the minimum length, the required
     * character classes, the minimum number of different characters, and digits only.
     */
    fun validatePasscode(passcode: CharArray): Boolean =
        passcode.size >= minLength &&
            (!lowerRequired || passcode.any { it.isLowerCase() }) &&
            (!upperRequired || passcode.any { it.isUpperCase() }) &&
            (!digitRequired || passcode.any { it.isDigit() }) &&
            (!specialCharRequired || passcode.any { !it.isLetterOrDigit() }) &&
            passcode.toSet().size >= uniqueCharNumber &&
            (!digitOnly || passcode.all { it.isDigit() })

    /**
     * fromJson builds one default policy and uses its fields as fallbacks. A key that is missing,
     * or whose value org.json's optInt or optBoolean cannot coerce, keeps its default. As a
     * result, an empty object gives a policy equal to PasscodePolicy().
     */
    companion object {
        /** Reads the "passwordPolicy" JSON form; a field that is missing keeps its default. */
        @JvmStatic
        fun fromJson(json: JSONObject): PasscodePolicy = PasscodePolicy().let { defaults ->
            PasscodePolicy(
            enabled = json.optBoolean("passwordPolicyEnabled", defaults.enabled),
            lockTimeout = json.optInt("passwordPolicyLockTimeout", defaults.lockTimeout),
            minLength = json.optInt("passwordPolicyMinLength", defaults.minLength),
            lowerRequired = json.optBoolean("passwordPolicyLowerRequired", defaults.lowerRequired),
            upperRequired = json.optBoolean("passwordPolicyUpperRequired", defaults.upperRequired),
            digitRequired = json.optBoolean("passwordPolicyDigitRequired", defaults.digitRequired),
            specialCharRequired = json.optBoolean("passwordPolicySpecialRequired", defaults.specialCharRequired),
            fingerPrintEnabled = json.optBoolean("passwordPolicyFingerprintEnabled", defaults.fingerPrintEnabled),
            uniqueCharNumber = json.optInt("passwordPolicyMinUniqueChars", defaults.uniqueCharNumber),
            retryLimit = json.optInt("passwordPolicyRetryLimit", defaults.retryLimit),
            digitOnly = json.optBoolean("passwordPolicyIsDigitsOnly", defaults.digitOnly),
            localizingDigitsToLatin = json.optBoolean("passwordPolicyLocalizingDigitsToLatin", defaults.localizingDigitsToLatin),
            expireInDays = json.optInt("passwordPolicyExpiresInNDays", defaults.expireInDays),
            defaultPasswordEnabled = json.optBoolean("passwordPolicyDefaultPasswordAllowed", defaults.defaultPasswordEnabled)
            )
        }
    }
}
