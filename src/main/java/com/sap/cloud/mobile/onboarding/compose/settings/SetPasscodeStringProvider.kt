/*
 * Holds optional caller-supplied text lambdas for a set-passcode screen, each built from a
 * Context; passcodeRule also receives a PasscodeRuleType and an optional Int.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType

/**
 * Every field defaults to null; unlike the others, passcodeRule must return a non-null String.
 */
data class SetPasscodeStringProvider (
    val title: ((Context) -> String?)? = null,
    val description: ((Context) -> String?)? = null,
    val passcodeLabel: ((Context) -> String?)? = null,
    val passcodePlaceholder: ((Context) -> String?)? = null,
    val nextButtonCaption: ((Context) -> String?)? = null,
    val backButtonCaption: ((Context) -> String?)? = null,
    val samePasscodeErrorMessage: ((Context) -> String?)? = null,
    val customValidationFailMessage: ((Context) -> String?)? = null,
    val passcodeRule: ((Context,PasscodeRuleType,Int?) -> String)? = null
)
