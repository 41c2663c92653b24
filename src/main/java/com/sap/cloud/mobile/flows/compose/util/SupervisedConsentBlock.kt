/*
 * Wraps the consent blocks in a supervisor scope, so one child's failure does not cancel the
 * other, and suspends until both children finish.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.user.DeviceUser

import kotlinx.coroutines.supervisorScope

internal suspend fun supervisedConsentBlock(
    user: DeviceUser,
    autoUnlocked: Boolean,
    flowStateListener: FlowStateListener,
) = supervisorScope {
    launchConsentBlocks(
        user,
        autoUnlocked,
        flowStateListener
    )
}
