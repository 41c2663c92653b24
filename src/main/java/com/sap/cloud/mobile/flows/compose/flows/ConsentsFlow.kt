/*
 * Runs a consent flow that adds a usage step, a crash step, both or neither, depending on which
 * services are registered. Each step's screen reports the user's choice through handleConsents.
 * That method turns the route into a consent status, then on the view model's scope notifies the
 * flow state listener, applies the choice to the matching service, saves it to the user secure
 * store and marks the step done.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.foundation.crash.CrashService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.usage.UsageService
import java.util.UUID
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

internal class ConsentsFlow(context: Context) : BaseFlow(context, FlowType.Consents.name) {
    companion object {
        /**
         * These step names are also the routes that handleConsents compares against, so renaming
         * one changes which branch runs.
         */
        const val step_usage = "step_usage_consent"
        const val step_crash = "step_crash_consent"
        private val logger = LoggerFactory.getLogger(ConsentsFlow::class.java)
    }

    override fun initialize() {
        if (SDKInitializer.getService<UsageService>() != null) {
            this.addSingleStep(step_usage) {
                UsageConsent(this@ConsentsFlow::handleConsents)
            }
        }
        if (SDKInitializer.getService<CrashService>() != null) {
            this.addSingleStep(step_crash) {
                CrashConsent(this@ConsentsFlow::handleConsents)
            }
        }
    }

    internal fun handleConsents(
        route: String,
        allow: Boolean,
    ) {
        // Any route other than the two step names leaves this null, so nothing is launched and
        // flowDone is never called for that route.
        var consentStatus: FlowState.ConsentStatus? = null

        if (route == step_usage) {
            consentStatus = FlowState.ConsentStatus(
                listOf(Pair(ConsentType.USAGE, allow)),
            )
        } else if (route == step_crash) {
            consentStatus = FlowState.ConsentStatus(
                listOf(Pair(ConsentType.CRASH_REPORT, allow)),
            )
        }

        consentStatus?.let {
            flowViewModel.viewModelScope.launch {
                flowStateListener.notifyFlowState(it)

                // A route that reaches this point is one of the two step names, because any other
                // route stopped the launch above.
                if (route == step_usage) {
                    startUsageService(allow)
                } else if (route == step_crash) {
                    SDKInitializer.getService<CrashService>()?.let {
                        it.setConsented(allow)
                    }
                }
                // This label is used only in the warning below.
                var consetType = "CONSENT"
                try {
                    consetType = if (route == step_usage) "USAGE" else "CRASH_REPORT"
                    UserSecureStoreDelegate.getInstance().updateConsentStatus(
                        consentType = if (route == step_usage) ConsentType.USAGE else ConsentType.CRASH_REPORT,
                        agreed = allow,
                    )
                } catch (e: Exception) { logger.warn("Consent status not saved into database: $consetType") } finally {
                    // This sits in finally so the step is marked done even when the database write
                    // throws.
                    this@ConsentsFlow.flowDone(route)
                }
            }
        }
    }

    private suspend fun startUsageService(allow: Boolean) {
        SDKInitializer.getService<UsageService>()?.let { usageService ->
            usageService.setUserConsented(allow)
            FlowContextRegistry.flowContext.currentUser?.let { user ->
                val userStore = FlowContextRegistry.appStoreManager.findUser(user)
                if (userStore != null) {
                    val usageStoreName = userStore.usageStoreName
                    if (allow) {
                        // A running broker is stopped first, so that starting it again picks up
                        // this user's store name.
                        if (usageService.isUsageServiceStarted()) {
                            usageService.stopUsageBroker(isKillSwitch = false)
                        }
                        usageService.setStoreName(UUID.fromString(usageStoreName))
                        usageService.startUsageBroker()
                    } else if (usageService.isUsageServiceStarted()) {
                        usageService.setStoreName(UUID.fromString(usageStoreName))
                        usageService.stopUsageBroker()
                    }
                } else {
                    // This runs when there is a current user but the store manager has no record
                    // of them, so the broker is left as it was.
                    logger.error("Unable to find the application user when trying to start usage service.")
                }
            }
        }
    }
}
