/*
 * Reads the stored usage and crash-report consent answers from the user store, applies each answer
 * to its SDK service, and reports the collected answers to the flow state listener. An answer that
 * was never stored (null) is skipped: it neither touches a service nor appears in the reported
 * list.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.ConsentType
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.crash.CrashService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.usage.UsageService
import com.sap.cloud.mobile.foundation.user.DeviceUser

import java.util.UUID

internal suspend fun consentStatusBlock(
    flowStateListener: FlowStateListener,
    user: DeviceUser
) {
    val consentsList = mutableListOf<Pair<ConsentType, Boolean>>()

    val userStoreManager = FlowContextRegistry.userStoreManager

    // The cast to a nullable Boolean lets a missing entry read as null, meaning no usage answer is
    // stored.
    val isUsageConsented = userStoreManager.getData("key.consent.usage") as Boolean?

    if (isUsageConsented != null) {
        consentsList.add(ConsentType.USAGE to isUsageConsented)
        val managedUser = FlowContextRegistry.appStoreManager.findUser(user)
        val usageStoreName = managedUser?.usageStoreName
        // If the usage service is not registered, the answer is still added to the reported list
        // but is not applied anywhere.
        SDKInitializer.getService(UsageService::class)?.let {
            it.setUserConsented(isUsageConsented)
            if (isUsageConsented) {
                // A running broker is stopped first, so the start below runs after the store name
                // is set.
                if (it.isUsageServiceStarted()) it.stopUsageBroker()
                // Set the usage store name (if present) to be used for the Usage Service Broker
                usageStoreName?.let { storeName -> it.setStoreName(UUID.fromString(storeName)) }
                it.startUsageBroker()
            } else {
                if (it.isUsageServiceStarted()) it.stopUsageBroker()
            }
        }
    }
    val isCrashConsented = userStoreManager.getData("key.consent.crash") as Boolean?
    if (isCrashConsented != null) {
        consentsList.add(ConsentType.CRASH_REPORT to isCrashConsented)
        SDKInitializer.getService(CrashService::class)?.setConsented(isCrashConsented)
    }
    // No event is sent when neither answer is stored; usage true with crash unset sends one pair,
    // (USAGE, true).
    if (consentsList.isNotEmpty()) {
        flowStateListener.notifyFlowState(FlowState.ConsentStatus(consentsList))
    }
}
