package com.sap.cloud.mobile.onboarding.compose.screens

/**
 * No-op passcode action.
 *
 * Used in `@Preview` content to provide a no-op lambda for
 * [SetPasscodeScreen] parameters.
 */
internal object PreviewSetPasscodeEmptyAction : () -> Unit {
    /**
     * Does nothing, so preview actions change no state and need no setup.
     */
    override fun invoke() {
    }
}
