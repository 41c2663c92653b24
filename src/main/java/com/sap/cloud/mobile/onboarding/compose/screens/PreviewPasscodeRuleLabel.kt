package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType

/**
 * Returns a preview label for the given passcode rule type.
 *
 * For [PasscodeRuleType.REQ_DIGITAL], a static label is returned.
 * For all other rule types this function returns `null`.
 */
internal object PreviewPasscodeRuleLabel : (Context, PasscodeRuleType, Int?) -> String? {
    /**
     * Always "Digital" for REQ_DIGITAL, whatever value is passed; context is not read, so no
     * string resource is needed.
     */
    override fun invoke(context: Context, type: PasscodeRuleType, value: Int?): String? {
        return when (type) {
            PasscodeRuleType.REQ_DIGITAL -> "Digital"

            else -> null
        }
    }
}
