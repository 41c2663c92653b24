/*
 * Locks the user store once the app has stayed in the background longer than the current user's
 * passcode lock timeout, and starts the unlock flow when the app returns with the store closed.
 * onBackground schedules a one-shot Timer when the passcode policy is enabled and no timer is
 * pending. When the timer fires, it closes the store, notifies FlowState.Locked and then records
 * the lock state. onForeground cancels any pending timer before deciding whether to launch the
 * timeout flow, so the timer field is the state the two callbacks share.
 */
package com.sap.cloud.mobile.flows.compose.services

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.ui.FlowActivity
import com.sap.cloud.mobile.flows.compose.ui.FlowTimeoutLauncherActivity
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler
import com.sap.cloud.mobile.foundation.mobileservices.TimeoutLockService
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FlowTimeoutLockService : TimeoutLockService() {

    override fun onForeground() {
        // Returning before the timeout fires cancels the lock. Clearing the field lets the next
        // onBackground schedule a fresh timer.
        timer?.cancel()
        timer = null
        if (!UserSecureStoreDelegate.getInstance().isUserStoreOpen() && shouldStartTimeoutFlow() && serviceStarted) {
            FlowContextRegistry.resetFlowContext() // clean the UI state
            FlowTimeoutLauncherActivity.startTimeoutUnlockFlow(application)
        } else {
            logger.debug("onForeground without starting the timeout flow.")
        }
    }

    /**
     * The decision depends on the foreground activity. The launcher activity itself gives false. A
     * FlowActivity gives false for a predefined flow and true otherwise. Any other activity is
     * passed to the flow action handler. No activity at all gives true.
     */
    private fun shouldStartTimeoutFlow(): Boolean {
        val activity = AppLifecycleCallbackHandler.getInstance().activity
        return if (activity != null) {
            return when (activity) {
                is FlowTimeoutLauncherActivity -> {
                    false
                }
                is FlowActivity -> {
                    /* For registration, which is a predefined flow, we will not re-start a timeout login flow at all. */
                    FlowContextRegistry.flowContext.flow?.let {
                        if (it.isPredefinedFlow()) {
                            // This is a non-local return from inside let, so it exits
                            // shouldStartTimeoutFlow directly.
                            return false
                        }
                    }
                    true
                }
                // Other activities let the flow action handler decide
                else -> FlowContextRegistry.flowContext.flowActionHandler.shouldStartTimeoutFlow(activity)
            }
        } else {
            true
        }
    }

    private var timer: Timer? = null

    private fun schedule(timer: Timer, policy: PasscodePolicy) {
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes on the Timer's own thread, so the store closing and
                    // notification are moved onto MainScope.
                    MainScope().launch {
                        FlowContextRegistry.userStoreManager.closeStore()
                        FlowContextRegistry.flowContext.flowStateListener.notifyFlowState(FlowState.Locked)
                    }.invokeOnCompletion {
                        // invokeOnCompletion runs only after the coroutine finishes, so the lock
                        // state is updated after the close and notification attempt.
                        updateLockState(true)
                    }
                    logger.debug("Timeout, need to unlock next time starting the app")
                }
            },
            policy.lockTimeout * 1000L
        )
    }

    override fun onBackground() {
        if (!serviceStarted) {
            return
        }
        MainScope().launch {
            val currentUser = FlowContextRegistry.flowContext.getCurrentUser() ?: return@launch
            val passCodePolicy = FlowContextRegistry.appStoreManager.getUserPasscodePolicy(currentUser)
            // The timer == null check keeps a repeated onBackground from stacking a second timer
            // before onForeground clears the first.
            if (passCodePolicy != null && passCodePolicy.enabled && timer == null) {
                val newTimer = Timer()
                schedule(newTimer, passCodePolicy)
                timer = newTimer
            }
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(FlowTimeoutLockService::class.java)
    }
}
