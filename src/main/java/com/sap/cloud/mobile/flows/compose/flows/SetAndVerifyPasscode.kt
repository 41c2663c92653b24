/*
 * Builds the two passcode screens of the set-passcode flow. SetPasscode turns the flow's passcode
 * policy into rules for the entry screen, stores the entered code in the flow's custom bundle and
 * ends its step. VerifyPasscode reads that code back and has the user confirm it before calling
 * onCodeVerified, so it must run after SetPasscode has stored a code. Each screen's back and next
 * buttons share one SingleClickHandler.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.os.SystemClock

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.flows.compose.core.FlowConstants
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.util.SingleClickHandler
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRule
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType
import com.sap.cloud.mobile.onboarding.compose.screens.SetPasscodeScreen
import com.sap.cloud.mobile.onboarding.compose.screens.VerifyPasscodeScreen

@Composable
internal fun SetPasscode(flow: SetPasscodeFlow) {
    val rules = mutableListOf<PasscodeRule>()
    val policy = flow.passcodePolicy
    val bundle = flow.customBundle
    // Null when there is no bundle or no current passcode in it.
    val oldCode = bundle?.getString(FlowConstants.KEY_CURRENT_PASSCODE)
    // The minimum length rule is always added; each other rule is added only when the policy asks
    // for it.
    rules.add(PasscodeRule(PasscodeRuleType.MIN_LEN, data = policy.minLength))
    if (policy.lowerRequired) rules.add(PasscodeRule(PasscodeRuleType.REQ_LOWER_CASE))
    if (policy.upperRequired) rules.add(PasscodeRule(PasscodeRuleType.REQ_UPPER_CASE))
    // A count of 0 or less adds no unique-character rule.
    if (policy.uniqueCharNumber > 0) rules.add(PasscodeRule(PasscodeRuleType.MIN_UNIQUE_CHARS, data = policy.uniqueCharNumber))
    if (policy.digitRequired) rules.add(PasscodeRule(PasscodeRuleType.REQ_DIGITAL))
    if (policy.specialCharRequired) rules.add(PasscodeRule(PasscodeRuleType.REQ_SPECIAL_CHAR))

    val clickHandler = SingleClickHandler()
    SetPasscodeScreen(rules.toList(), currentPasscode = oldCode,
            validate = { FlowContextRegistry.flowContext.flowActionHandler.validatePasscode(it) },
            backButtonClickListener = {
                if (SystemClock.elapsedRealtime() - clickHandler.lastClick > clickHandler.defaultSpan) {
                    // A click counts only when more than defaultSpan has passed since the last
                    // accepted click on either button, so a quick double tap runs the action once.
                    clickHandler.lastClick = SystemClock.elapsedRealtime()
                    flow.onBackPress(SetPasscodeFlow.step_set_passcode)
                }
            },
            nextButtonClickListener = { code ->
                if (SystemClock.elapsedRealtime() - clickHandler.lastClick > clickHandler.defaultSpan) {
                    clickHandler.lastClick = SystemClock.elapsedRealtime()
                    // The code must be stored before flowDone, because VerifyPasscode reads it
                    // from this bundle.
                    flow.populateCustomBundleData { putString(FlowConstants.KEY_NEW_PASSCODE, code) }
                    flow.flowDone(SetPasscodeFlow.step_set_passcode)
                }
            })
}

@Composable
internal fun VerifyPasscode(flow: SetPasscodeFlow) {
    val bundle = flow.customBundle
    val code = bundle?.getString(FlowConstants.KEY_NEW_PASSCODE)
    // With no stored code there is nothing to compare against, so composing fails here.
    if (code == null) throw IllegalStateException("no passcode to compare")

    val clickHandler = SingleClickHandler()
    VerifyPasscodeScreen(code, nextButtonClickListener = {
        if (SystemClock.elapsedRealtime() - clickHandler.lastClick > clickHandler.defaultSpan) {
            clickHandler.lastClick = SystemClock.elapsedRealtime()
            flow.onCodeVerified(code)
        }
    }, backButtonClickListener = {
        if (SystemClock.elapsedRealtime() - clickHandler.lastClick > clickHandler.defaultSpan) {
            clickHandler.lastClick = SystemClock.elapsedRealtime()
            // Nothing happens when the flow has no nav controller.
            flow.flowViewModel.navController?.popBackStack()
        }
    })
}
