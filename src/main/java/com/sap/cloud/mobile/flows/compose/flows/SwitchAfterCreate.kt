package com.sap.cloud.mobile.flows.compose.flows

import android.content.Intent
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.user.DeviceUser

/**
 * Switches to the user picked after account creation, or restores the backed-up flow context.
 */
internal suspend fun RestoreFlow.switchAfterCreate(
    data: Intent?, flowContextBackup: FlowContext
) {
    // Restore to captured FlowContext then switch user.
    val userJson = data?.getStringExtra("switch_to_existing_user")
    // Switch to existing user if present.
    if (userJson != null) {
        val user = DeviceUser.createDeviceUserFromJsonString(userJson)
        // Restore the backup, bound to this flow, before switching so the switch runs against it.
        FlowContextRegistry.flowContext = flowContextBackup.copy(flow = this)
        switchToUser(user)
    } else {
        with(FlowContextRegistry.flowContext) {
            currentUser?.let {
                // A current user other than the backed-up one is marked not onboarded; a null
                // backup user counts as different.
                if (it.id != (flowContextBackup.currentUser?.id)) {
                    FlowContextRegistry.deviceUserManager.setOnBoarded(it, false)
                }
            }
        }
        FlowContextRegistry.flowContext = flowContextBackup.copy(flow = this)
        // No switch happens when the restored context has no current user.
        FlowContextRegistry.flowContext.currentUser?.also { switchToUser(it, false) }
    }
}
