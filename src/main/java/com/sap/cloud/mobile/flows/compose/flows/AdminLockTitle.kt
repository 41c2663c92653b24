package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogSettings

/**
 * The title to show on the OAuth2 confirmation dialog.
 */
internal class AdminLockTitle(
    private val css: ConfirmationDialogSettings,
    private val flow: AuthenticationFlow
) : (Context) -> String {
    override fun invoke(context: Context): String {
        // The Context passed in is ignored; the title always comes from the flow's context.
        return css.title(flow.context)
    }
}
