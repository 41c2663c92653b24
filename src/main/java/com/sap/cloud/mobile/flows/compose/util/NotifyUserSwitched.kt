/*
 * Announces a change of current device user to the flow state listener, first clearing browser
 * session cookies when the switch calls for it.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.webkit.CookieManager
import com.sap.cloud.mobile.flows.compose.ext.FlowState
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.foundation.user.DeviceUser

internal suspend fun notifyUserSwitched(
    user: DeviceUser,
    previousUser: DeviceUser?,
    autoUnlocked: Boolean,
    flowStateListener: FlowStateListener,
) {
    // Cookies are kept when there is no previous user, when the same user id is made current
    // again, or when the unlock was automatic.
    if (previousUser != null && user.id != previousUser.id && !autoUnlocked)
    // clear browser session cookies when a different user becomes current
        CookieManager.getInstance().removeSessionCookies(null)

    flowStateListener.notifyFlowState(FlowState.UserSwitched(user, previousUser))

}
