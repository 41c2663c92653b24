/*
 * Starts the unlock-consent block and the consent-status block as two sibling coroutines in the
 * receiver scope; they run concurrently in no set order, and this function returns without waiting
 * for either.
 */
package com.sap.cloud.mobile.flows.compose.util

import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.user.DeviceUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchConsentBlocks(
    user: DeviceUser,
    autoUnlocked: Boolean,
    flowStateListener: FlowStateListener,
) {
    launch {
        consentUnlockBlock(user, autoUnlocked, flowStateListener)
    }

    launch {
        consentStatusBlock(
            flowStateListener,
            user
        )
    }
}
