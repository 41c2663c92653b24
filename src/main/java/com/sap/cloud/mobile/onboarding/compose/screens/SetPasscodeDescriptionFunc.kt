package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.Context
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings

/**
 * Returns the description text from [settings], resolved with the captured [context].
 */
internal class SetPasscodeDescriptionFunc(
    private val settings: SetPasscodeScreenSettings,
    private val context: Context
) : (Context) -> String {
    /**
     * The passed context is not read; text always resolves with the context given at construction.
     */
    override fun invoke(it: Context): String {
        return settings.description(context)
    }
}
