/*
 * Wraps dialog settings as a context-to-string function giving the title for the biometric-unlock
 * lock/wipe dialog.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings

/**
 * Supplies the title of the lock/wipe confirmation dialog.
 */
internal class BiometricUnlockLockWipeTitle(
    private val css: ConfirmationDialogSettings,
    private val flow: RestoreFlow
) : (Context) -> String {
    override fun invoke(context: Context): String {
        // Uses the flow's context, not the argument.
        return css.title(flow.context)
    }
}
