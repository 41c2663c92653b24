package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.user.DeviceUser

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This function contains the sequence of operations that are performed when the app is restored.
 * It contains some real logic as well as helper functions used to contain said logic into chunks.
 *
 * @param helper Onboarding helper class containing common onboarding logic
 * @param notifyAppConfig true: notify the flow state listener that app configuration is now available
 * @param skipApiCalls true: stop after preparing the HTTP client, skipping the logout check and consent handling
 * @param autoUnlocked true: app was auto-unlocked, skip the logout check
 * @param flowName Flow name
 * @param forceLogout Passed on to the logout check
 * @param user The device user of the currently active account
 */
internal suspend fun CoroutineScope.postRestoreAction(
    helper: OnboardingHelper,
    notifyAppConfig: Boolean,
    skipApiCalls: Boolean,
    autoUnlocked: Boolean,
    flowName: String,
    forceLogout: Boolean,
    user: DeviceUser
) {
    val flowStateListener = FlowContextRegistry.flowContext.flowStateListener
    // Throws if no app config is stored, so the caller must only run this after an app config has
    // been saved.
    val appConfig = FlowContextRegistry.appStoreManager.getAppConfig()!!

    if (notifyAppConfig) {
        flowStateListener.notifyFlowState(FlowState.AppConfigCompleted(appConfig))
        helper.updateWidgetService()
    }

    // Runs before the skipApiCalls return, so the HTTP client is prepared even when the API calls
    // are skipped.
    HttpClientHelper.prepareHttpClient(
        helper.context,
        appConfig,
        httpClientConfigBlock(flowStateListener)
    )

    // Returning here also skips the logout check and all consent handling.
    if (skipApiCalls) {
        OnboardingHelper.logger.debug("Skipping flow state listener notification...")
        return
    }

    if (!autoUnlocked) {
        helper.logoutIfNecessary(flowName, forceLogout)
    }

    val exceptionHandler = RestoreExceptionHandler()

    // join() keeps this function suspended until both consent blocks have finished.
    launch(exceptionHandler) {
        // Any error we encounter now should be non-critical.
        supervisedConsentBlock(
            user,
            autoUnlocked,
            flowStateListener,
        )
    }.join()
}
