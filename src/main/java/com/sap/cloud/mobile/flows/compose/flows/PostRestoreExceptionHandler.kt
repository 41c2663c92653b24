/*
 * Turns uncaught coroutine failures during restore into flow outcomes. An admin wipe wipes the
 * user. A network-policy or admin block shows a confirmation alert, and confirming it ends the
 * flow as cancelled with the Logout flow name attached. Any other exception terminates the flow.
 * Being both a context element and a CoroutineExceptionHandler, it is installed in a coroutine
 * context and acts only through the given RestoreFlow.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import android.content.Intent
import com.sap.cloud.mobile.foundation.common.BlockedByAdminException
import com.sap.cloud.mobile.foundation.common.BlockedByNetworkPolicy
import com.sap.cloud.mobile.foundation.common.WipedByAdminException
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exception handler that wipes the user when WipedByAdminException is thrown and displays
 * an alert dialog when BlockedByNetworkPolicy or BlockedByAdminException is thrown.
 *
 * Used in [RestoreFlow.postRestore].
 */
internal class PostRestoreExceptionHandler(
    private val flow: RestoreFlow,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        when (exception) {
            is WipedByAdminException -> {
                flow.wipeUser()
            }

            is BlockedByNetworkPolicy -> {
                // Only the network-policy branch records the locked state, and it does so before
                // the alert, whatever the user then does.
                flow.markLocked(true)
                // first throws if the options hold no setting of this type, so one must be
                // configured.
                val confirmationSettings = flow.flowOptions.screenSettings.confirmationSettings.first {
                    it.type == ConfirmationType.REG_LOCKED_BY_POLICY
                }
                // Captions are read lazily from the flow context; confirming cancels the flow and
                // marks it as a logout.
                flow.showAlertDialog(
                    titleFunc = { confirmationSettings.title(flow.context) },
                    message = { confirmationSettings.message(flow.context) },
                    positiveButtonFunc = {
                        confirmationSettings.positiveCaption(flow.context)
                    },
                    onConfirm = {
                        val resultIntent = Intent()
                        resultIntent.putExtra("key.finished.flow.name", FlowType.Logout.name)
                        flow.terminateFlow(resultCode = Activity.RESULT_CANCELED, data = resultIntent)
                    },
                )
            }

            is BlockedByAdminException -> {
                // Same lookup rule as above, here for the admin-lock setting.
                val confirmationSettings = flow.flowOptions.screenSettings.confirmationSettings.first {
                    it.type == ConfirmationType.REG_LOCKED_BY_ADMIN
                }
                flow.showAlertDialog(
                    titleFunc = { confirmationSettings.title(flow.context) },
                    message = { confirmationSettings.message(flow.context) },
                    positiveButtonFunc = {
                        confirmationSettings.positiveCaption(flow.context)
                    },
                    onConfirm = {
                        val resultIntent = Intent()
                        resultIntent.putExtra("key.finished.flow.name", FlowType.Logout.name)
                        flow.terminateFlow(resultCode = Activity.RESULT_CANCELED, data = resultIntent)

                    },
                )
            }

            else -> {
                // Prefers a termination that shows the exception message; a null message gives a
                // plain cancelled result.
                exception.message?.let {
                    flow.terminateFlowWithMessage(it)
                } ?: flow.terminateFlow(Activity.RESULT_CANCELED)
            }
        }
    }
}
