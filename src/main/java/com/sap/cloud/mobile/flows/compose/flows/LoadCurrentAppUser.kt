package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.user.DeviceUser

/**
 * Loads the device user and its application user into the flow's state.
 */
internal suspend fun RestoreFlow.loadCurrentAppUser(user: DeviceUser) {
    currentUser.value = FlowContextRegistry.deviceUserManager.findUserById(user.id)
    // If no app user is found, currentAppUser keeps its previous value instead of being cleared.
    FlowContextRegistry.appStoreManager.findUser(user)?.also {
        currentAppUser.value = it
    }
}
