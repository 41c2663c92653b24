/*
 * Checks that PasscodePolicy refuses a passcode breaking any one configured rule, and that a
 * policy written with toJson reads back equal through fromJson.
 */
package com.sap.cloud.mobile.foundation.settings.policies

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PasscodePolicyTest {
    private val policy = PasscodePolicy(minLength = 8, upperRequired = true, digitRequired = true, uniqueCharNumber = 4)

    @Test
    fun passcodeBreakingARuleIsRefused() {
        // Passes every rule: 8 characters, upper case S, digits 1 and 2, and 7 distinct characters
        // against the required 4.
        assertTrue(policy.validatePasscode("Secret12".toCharArray()))
        assertFalse(policy.validatePasscode("Secret1".toCharArray()))   // too short
        assertFalse(policy.validatePasscode("secret12".toCharArray()))  // no upper case
        assertFalse(policy.validatePasscode("SecretXY".toCharArray()))  // no digit
        assertFalse(policy.validatePasscode("AAAAaa11".toCharArray()))  // 3 different characters
    }

    @Test
    fun policyReadsBackFromItsJson() {
        // Compared with ==, so the round trip relies on PasscodePolicy's equals.
        assertTrue(PasscodePolicy.fromJson(policy.toJson()) == policy)
    }
}
