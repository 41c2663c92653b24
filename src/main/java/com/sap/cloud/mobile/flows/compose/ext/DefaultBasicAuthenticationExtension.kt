/*
 * Supplies the stock basic-authentication screen. On submit, it launches the given authenticate
 * lambda in the caller's scope, marks the screen busy during the call, shows any failure message,
 * then clears the fields.
 */
package com.sap.cloud.mobile.flows.compose.ext

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.onboarding.compose.screens.BasicAuthenticationScreen
import com.sap.cloud.mobile.onboarding.compose.screens.rememberBasicAuthenticationScreenState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DefaultBasicAuthenticationExtension : BasicAuthenticationExtension {

    @Composable
    override fun CustomBasicScreen(
        scope: CoroutineScope,
        cancel: () -> Unit,
        authenticate: suspend (
            user: String,
            pass: String
        ) -> ServiceResult<Boolean>
    ) {
        // Show the basic authentication screen
        val state = rememberBasicAuthenticationScreenState()
        BasicAuthenticationScreen(state, cancelButtonClickListener = { cancel() }) { user, pass ->
            scope.launch {
                // Busy is set before the suspend call so the screen shows progress while
                // authentication runs.
                state.busyState.value = true
                val result = authenticate(user, pass)
                state.busyState.value = false
                // Any result other than FAILURE leaves the error state as it was.
                if (result is ServiceResult.FAILURE) {
                    state.errorState.value = result.message
                }
                // Wipe out the credentials for security
                state.userNameState.value = ""
                // Both fields are cleared whatever the outcome, so a retry means entering the
                // credentials again.
                state.passwordState.value = ""
            }
        }
    }
}
