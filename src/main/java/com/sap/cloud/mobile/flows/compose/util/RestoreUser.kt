/*
 * Makes a restored device user current, running the user-switch notification as the manager's
 * callback. Then, in multiple-user mode, it publishes the offline encryption key to the listener.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.settings.SharedDeviceService
import com.sap.cloud.mobile.foundation.user.DeviceUser

internal suspend fun consentUnlockBlock(
    user: DeviceUser,
    autoUnlocked: Boolean,
    flowStateListener: FlowStateListener,
) {
    // The callback receives the new and previous users and forwards them, with autoUnlocked, to
    // notifyUserSwitched.
    FlowContextRegistry.deviceUserManager
        .makeCurrent(user, true) { newUser, previousUser ->
            notifyUserSwitched(newUser, previousUser, autoUnlocked, flowStateListener)
        }

    val flow = FlowContextRegistry.flowContext.flow
    // A null flow or single-user mode skips the key step entirely.
    if (flow?.isMultipleUserMode == true) {
        // The key is read and published only when a SharedDeviceService is registered. If the
        // lookup returns null, nothing is notified.
        SDKInitializer.getService(SharedDeviceService::class)?.let {
            val offlineEncryptionKey = UserSecureStoreDelegate.getInstance().getOfflineEncryptionKey()
            flowStateListener.notifyFlowState(FlowState.OfflineEncryptionKeyReady(offlineEncryptionKey))
        }
    }
}
