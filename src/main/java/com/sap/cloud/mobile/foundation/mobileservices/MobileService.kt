package com.sap.cloud.mobile.foundation.mobileservices

import android.app.Application
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies

/**
 * Base of the services registered with [SDKInitializer.start]. A service gets the [application]
 * when it is registered, and is told of state changes, SDK events and retrieved client policies.
 */
open class MobileService {
    lateinit var application: Application
        internal set

    /** True between [startService] and [stopService]. */
    var serviceStarted: Boolean = false
        internal set

    internal fun attach(application: Application) {
        this.application = application
        init(application)
    }

    /** Called once when the service is registered with [SDKInitializer]. */
    protected open fun init(application: Application) {}

    open fun startService() {
        serviceStarted = true
    }

    open fun stopService() {
        serviceStarted = false
    }

    open fun onStateChange(state: ApplicationState) {}

    open fun onSDKEvent(event: SDKEvent) {}

    open fun onClientPoliciesRetrieved(policies: ClientPolicies) {}
}
