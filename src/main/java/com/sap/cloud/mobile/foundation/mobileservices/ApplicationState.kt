package com.sap.cloud.mobile.foundation.mobileservices

/**
 * State changes passed to [MobileService.onStateChange].
 */
sealed class ApplicationState {
    /** The OAuth token of the host was renewed. */
    object HostTokenRenewed : ApplicationState()
}
