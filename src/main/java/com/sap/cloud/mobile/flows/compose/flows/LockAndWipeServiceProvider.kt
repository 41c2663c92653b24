/*
 * Resolves the LockAndWipeService from SDKInitializer, exposed as a no-argument function object.
 */
package com.sap.cloud.mobile.flows.compose.flows

import com.sap.cloud.mobile.foundation.app.security.LockAndWipeService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer

/**
 * Supplies the [LockAndWipeService] registered with [SDKInitializer].
 */
internal object LockAndWipeServiceProvider : Function0<LockAndWipeService> {
    override fun invoke(): LockAndWipeService {
        // A null from getService makes this non-null cast throw.
        return SDKInitializer.getService(LockAndWipeService::class) as LockAndWipeService
    }
}
