package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings

/**
 * This function supplies the button caption for the OAuth 2 confirmation dialog.
 */
internal class AdminLockPositiveCaption(
    private val css: ConfirmationDialogSettings,
    private val flow: AuthenticationFlow
) : (Context) -> String {
    override fun invoke(context: Context): String {
        // As with the title, the passed Context is ignored in favour of the flow's context.
        return css.positiveCaption(flow.context)
    }
}
