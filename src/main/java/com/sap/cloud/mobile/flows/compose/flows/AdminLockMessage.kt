package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings

/**
 * The dialogue message shown on the OAuth 2 confirmation dialog.
 */
internal class AdminLockMessage(
    private val css: ConfirmationDialogSettings,
    private val flow: AuthenticationFlow
) : () -> String {
    override fun invoke(): String {
        // Takes no context, so the message is always built from the flow's context.
        return css.message(flow.context)
    }
}
