/*
 * Persists the locked flag in the registry's user store, suspending during the save.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry

internal suspend fun saveLockedState(locked: Boolean) {
    val userStoreManager = FlowContextRegistry.userStoreManager
    userStoreManager.saveData("sdk_app_locked_from_api", locked)
}
