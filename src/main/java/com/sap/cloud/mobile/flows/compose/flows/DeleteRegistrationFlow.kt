/*
 * Unregisters a device user on the server and clears that user's local traces, as a flow with a
 * single loading step. initialize registers the step, and its loading callback chooses between a
 * wipe-user confirmation, deleting without asking, and the default delete-registration
 * confirmation, based on customBundle. start makes sure the HTTP client is prepared before the
 * base flow starts. executeDeleteRegistration does the deletion in the view model scope, then
 * clears cookies, publishes the deleted user id, clears the current user and ends the flow.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.util.HttpClientHelper
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.mobileservices.TimeoutLockService
import com.sap.cloud.mobile.foundation.usage.UsageService
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.UserService
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import kotlinx.coroutines.launch

class DeleteRegistrationFlow(context: Context, flowName: String = FlowType.DeleteRegistration.name) : BaseFlow(context, flowName) {
    override fun initialize() {
        addSingleStep(
            route = step_delete_registration
        ) {
            LoadingScreen(
                R.string.delete_registration_progress, {
                    // A serialized user under the wipe key takes priority and becomes the deletion
                    // target. Otherwise the confirm flag defaults to true, so a null bundle or a
                    // missing flag shows the default dialog, and only an explicit false deletes
                    // without asking. first throws NoSuchElementException if no setting of the
                    // needed confirmation type is configured.
                    customBundle?.getString("key.del.reg.flow.wipe.user")?.let { wipeUser ->
                        // if we have a user to wipe, show wipe user confirmation
                        val confirmSettings =
                            flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.WIPE_USER }
                        showAlertDialog(
                            titleFunc = { confirmSettings.title(context) },
                            message = { confirmSettings.message(context) },
                            positiveButtonFunc = { confirmSettings.positiveCaption(context) },
                            onConfirm = { executeDeleteRegistration(context, DeviceUser.createDeviceUserFromJsonString(wipeUser)) })
                    }
                        ?: if (customBundle != null && !customBundle!!.getBoolean("key.del.reg.flow.confirm", true))
                        // otherwise do deletion directly if no confirmation needed
                            executeDeleteRegistration(context)
                        else {
                            // otherwise show default delete registration dialog
                            val confirmSettings =
                                flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.DEL_REGISTRATION }
                            // Unlike the wipe dialog, this one has a negative button, and
                            // dismissing it terminates the flow with 0 without deleting anything.
                            showAlertDialog(
                                titleFunc = { confirmSettings.title(context) },
                                message = { confirmSettings.message(context) },
                                positiveButtonFunc = { confirmSettings.positiveCaption(context) },
                                onConfirm = {
                                    executeDeleteRegistration(context)
                                },
                                negativeButtonFunc = { confirmSettings.negativeCaption(context) },
                                onDismiss = { flowViewModel.terminateFlow(0) })
                        }
                })
        }
    }

    override fun start(popRoute: String?) {
        // When the HTTP client is already ready, nothing is prepared. A null app config also skips
        // preparation.
        flowViewModel.viewModelScope.launch {
            if (ApplicationStates.httpClientReady) return@launch
            FlowContextRegistry.appStoreManager.getAppConfig()?.let { HttpClientHelper.prepareHttpClient(context, it) }
        }.invokeOnCompletion {
            // invokeOnCompletion runs after normal completion, failure or cancellation, so the
            // base start is reached in every case.
            super.start(popRoute)
        }
    }

    // Do delete registration on the back-end for the specified user
    private fun executeDeleteRegistration(context: Context, user: DeviceUser? = null) {
        TimeoutLockService.pause() // Stop timeout timer during this user action
        // If there is neither a given user nor a current user, the coroutine returns early. The
        // completion handler still runs, so the flow finishes without a server call.
        flowViewModel.viewModelScope.launch {

            // use the given user, otherwise the current one
            val userToBeDeleted = user ?: FlowContextRegistry.flowContext.currentUser ?: return@launch
            // delete registration on the server
            UserService().deleteRegistration(
                userToBeDeleted.id,
                OnboardingHelper(context).getClientId()
            )
            // reset usage service if it is started
            SDKInitializer.getService(UsageService::class)?.let {
                // reset is called only on a usage service that has been started. A service that is
                // missing or not started is left alone.
                if (it.isUsageServiceStarted()) {
                    it.reset()
                }
            }

            // remove user from local user store.
            FlowContextRegistry.deviceUserManager.findUserById(userToBeDeleted.id)?.let {
                // Local records are removed only if the user store knows the id, both from the
                // device user list and from the app store.
                FlowContextRegistry.deviceUserManager.deleteUserById(it.id)
                FlowContextRegistry.appStoreManager.deleteUser(it)
            }
            // re-initialize the user store for the deleted user
            FlowContextRegistry.userStoreManager.initStore(userToBeDeleted, true)
        }.invokeOnCompletion {
            // delete cookies
            CookieManager.getInstance().removeAllCookies(null)
            // pass the deleted user id as finish data
            val userId = customBundle?.let { bundle ->
                bundle.getString("key.del.reg.flow.wipe.user")?.let {
                    // The finish id is decoded again from the bundle's wipe entry. Without that
                    // entry it falls back to the current user's id. If both are absent, no finish
                    // data is added.
                    DeviceUser.createDeviceUserFromJsonString(it).id
                }
            } ?: FlowContextRegistry.flowContext.currentUser?.id
            userId?.let { populateFinishData { putExtra("key.del.reg.flow.wipe.user", userId) } }
            // This runs after the id fallback above has read the current user, because that read
            // would get null once the user is cleared.
            FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(currentUser = null) // clear the current user
            flowDone(step_delete_registration)
        }
    }

    companion object {
        /**
         * The same route string registers the step in initialize and marks it done in flowDone.
         */
        const val step_delete_registration = "step_delete_registration"
    }
}
