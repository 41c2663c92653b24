/*
 * Runs a one-step logout flow whose step shows a loading screen and either logs out at once or
 * first asks the user to confirm, depending on a flag in the custom bundle. Logout runs in the
 * view model's coroutine scope. It calls the onboarding helper's logout, then removes the
 * configured host's entry from the user store, then completes the step. Dismissing the
 * confirmation ends the flow without logging out.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LogoutFlow(context: Context) : BaseFlow(context, "LOGOUT") {

    companion object {
        const val step_logout = "step_logout"
        internal val logger: Logger = LoggerFactory.getLogger(LogoutFlow::class.java)
    }

    override fun initialize() {
        addSingleStep(step_logout) {
            LoadingScreen(message = R.string.logout_in_progress) {
                // Confirmation is skipped only when the bundle exists and holds false for this
                // key; a null bundle or a missing key (default true) keeps the dialog.
                val logoutWithoutConfirmation = customBundle?.getBoolean("key.logout.flow.confirm", true) == false
                if (logoutWithoutConfirmation) {
                    executeLogout(context)
                } else {
                    // first() throws NoSuchElementException if no LOGOUT confirmation setting is
                    // configured.
                    val confirmationSettings =
                        flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.LOGOUT }
                    // Confirming runs the logout; dismissing calls terminateFlow(0) and never
                    // reaches flowDone.
                    showAlertDialog(
                        titleFunc = { confirmationSettings.title(context) },
                        message = { confirmationSettings.message(context) },
                        positiveButtonFunc = { confirmationSettings.positiveCaption(context) },
                        onConfirm = { executeLogout(context) },
                        negativeButtonFunc = { confirmationSettings.negativeCaption(context) },
                        onDismiss = { flowViewModel.terminateFlow(0) }
                    )
                }
            }
        }
    }

    internal fun executeLogout(context: Context) {
        flowViewModel.viewModelScope.launch {
            val onboardingHelper = OnboardingHelper(context)
            // The callback only logs and toasts a failure; it does not stop the token removal or
            // flowDone below.
            onboardingHelper.executeLogout { result ->
                when (result) {
                    is ServiceResult.FAILURE -> {
                        val msg = context.getString(R.string.user_session_cct_clear_failure_retry)
                        logger.debug(msg)
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    }

                    else -> {
                        // Nothing
                    }
                }
            }

            // remove token from db
            try {
                val manager = FlowContextRegistry.userStoreManager
                // A one-element array, so the loop removes a single entry, keyed by the app's
                // configured host.
                val hosts = arrayOf(FlowContextRegistry.flowContext.appConfig.host)
                // Store removal is moved onto the IO dispatcher, off the coroutine's current
                // dispatcher.
                withContext(Dispatchers.IO) {
                    for (host in hosts) {
                        val userStore = manager.userStore
                        userStore.remove(host)
                    }
                }
            } catch (e: Exception) {
                // Any exception is only logged, so flowDone is still reached.
                logger.warn("Error when trying to delete OAuth token from db: ${e.message}")
            }
            flowDone(step_logout)
        }

    }
}
