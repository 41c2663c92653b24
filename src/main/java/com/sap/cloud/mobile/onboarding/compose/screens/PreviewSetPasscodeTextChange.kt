package com.sap.cloud.mobile.onboarding.compose.screens

/**
 * No-op text change callback.
 *
 * Used in `@Preview` content to provide a no-op lambda for
 * [SetPasscodeScreen] parameters.
 */
internal object PreviewSetPasscodeTextChange : (String) -> Unit {
    /**
     * Discards the text, so preview input changes no state here.
     */
    override fun invoke(text: String) {
    }
}
