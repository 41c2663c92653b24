/*
 * Runs a one-step reset flow that shows a loading screen and, once it launches, either resets at
 * once or first asks for confirmation. The choice depends on a custom bundle flag. Confirming
 * calls executeReset, and declining terminates the flow with 0. executeReset clears the
 * notification, runs PostOnboardingHelper.reset on the IO dispatcher, shows a toast on failure and
 * then finishes the step.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.util.NotificationHelper
import com.sap.cloud.mobile.flows.compose.util.PostOnboardingHelper
import com.sap.cloud.mobile.foundation.mobileservices.ServiceResult
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ResetFlow(context: Context) : BaseFlow(context, FlowType.Reset.name) {

  companion object {
    const val step_reset = "step_reset"
    private val logger: Logger = LoggerFactory.getLogger(ResetFlow::class.java)
  }

  override fun initialize() {
    addSingleStep(step_reset) { _: NavBackStackEntry ->
      LoadingScreen(
        message = R.string.reset_in_progress,
        onLaunched = {
          // If reset confirmation is disabled in the custom bundle, directly execute reset
          if (customBundle?.getBoolean("key.reset.flow.confirm", true) == false) {
            executeReset(context)
          } else {
            // A missing bundle flag counts as true, so confirmation is the default. first throws
            // if no confirmation setting has type RESET, so the flow options must carry one
            // whenever confirmation is enabled.
            val settings = flowOptions.screenSettings.confirmationSettings.first { it.type == ConfirmationType.RESET }
            showAlertDialog(
              { settings.title(context) }, { settings.message(context) }, { settings.positiveCaption(context) },
              { executeReset(context) }, { settings.negativeCaption(context) },
              { flowViewModel.terminateFlow(0) }
            )
          }
        }
      )
    }
  }

  internal fun executeReset(context: Context) {
    NotificationHelper.removeNotification(context)

    // An exception thrown during reset skips the result check below. The handler logs it and still
    // finishes the step, so the flow ends either way.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
      logger.warn("error encountered during reset: ${throwable.message}")
      flowDone(step_reset)
    }
    flowViewModel.viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
      val helper = PostOnboardingHelper(context)
      when (helper.reset()) {
        is ServiceResult.FAILURE -> {
          Toast
            .makeText(context, context.getString(R.string.user_session_cct_clear_failure_retry), Toast.LENGTH_LONG)
            .show()
        }
        else -> {}
      }

      // Reached after failure as well as success, so a failed reset only shows a toast and the
      // flow still completes.
      flowDone(step_reset)
    }
  }

}
