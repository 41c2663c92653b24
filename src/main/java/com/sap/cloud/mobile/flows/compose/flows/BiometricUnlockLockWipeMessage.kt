package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings

/**
 * Supplies the message of the lock/wipe confirmation dialog.
 */
internal class BiometricUnlockLockWipeMessage(
    private val css: ConfirmationDialogSettings,
    private val flow: RestoreFlow
) : () -> String {
    /**
     * Resolved against the flow's context on every call, so nothing is cached here.
     */
    override fun invoke(): String {
        return css.message(flow.context)
    }
}
