/*
 * Handles the launch screen's close callback: it records whether the user agreed, shows the term
 * links only when they did not agree, and hides the EULA.
 */
package com.sap.mdk.client.ui.flows

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.onboarding.compose.screens.LaunchScreenState

class LaunchScreenCloseHandler(private val state: LaunchScreenState, private val showEULA: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(agree: Boolean) {
        state.agreeState.value = agree
        state.showTermLinksState.value = !agree
        showEULA.value = false
    }
}
