package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * Compose state of the LaunchScreen Composable
 *
 * @param showTermLinks If true show the link to the Terms of Use and Privacy Policy
 * @param defaultAgreeStatus Initial state of the user agreeing to the Terms of Use/Privacy Policy
 */
@Stable
class LaunchScreenState(
    showTermLinks: Boolean = false,
    defaultAgreeStatus: Boolean = false
) {
    /** If true show the link to the Terms of Use and Privacy Policy */
    val showTermLinksState = mutableStateOf(showTermLinks)

    /** Status of the user agreeing to the Terms of Use/Privacy Policy */
    val agreeState = mutableStateOf(defaultAgreeStatus)

    /**
     * Saves showTermLinks then agree as a two-element list; restore passes index 0 and 1 to the
     * constructor in that same order, so a new field needs both lambdas updated.
     */
    companion object {
        /** State saver object for later Activity recreation */
        val Saver: Saver<LaunchScreenState, *> = listSaver<LaunchScreenState, Boolean>(
            save = { listOf(it.showTermLinksState.value, it.agreeState.value) },
            restore = {
                LaunchScreenState(it[0], it[1])
            }
        )
    }
}
