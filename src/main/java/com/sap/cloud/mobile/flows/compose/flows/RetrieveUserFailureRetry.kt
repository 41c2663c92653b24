package com.sap.cloud.mobile.flows.compose.flows

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * This function provides the action to be taken when the user chooses to try again.
 */
internal class RetrieveUserFailureRetry(private val flow: AuthenticationFlow) : () -> Unit {
    override fun invoke() {
        // viewModelScope lets the retry suspend past this click and cancels it when the view model
        // clears.
        flow.flowViewModel.viewModelScope.launch {
            flow.postAuthentication()
        }
    }
}
