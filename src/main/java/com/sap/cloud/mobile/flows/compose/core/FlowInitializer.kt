package com.sap.cloud.mobile.flows.compose.core

import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import androidx.startup.Initializer
import com.sap.cloud.mobile.flows.compose.services.HostTokenRenewService
import com.sap.cloud.mobile.foundation.core.SDKProcessObserverInitializer
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer

/**
 *
 * Initialize the flow context registry and the SDK at the application start.
 *
 * The component is instantiated by the app startup library.
 *
 */
@Suppress("unused")
class FlowInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Clear session cookies.
        CookieManager.getInstance().removeSessionCookies {}

        // Must run before the stores are accessed below, or the lateinit fields throw. It returns
        // early once initialized, so the stores are opened again below in that case too.
        FlowContextRegistry.initialize(context)

        // Make sure both stores are open.
        FlowContextRegistry.deviceUserManager.openStore()
        FlowContextRegistry.appStoreManager.openStore()

        SDKInitializer.start(context.applicationContext as Application, HostTokenRenewService())
    }

    /**
     * The app startup library runs SDKProcessObserverInitializer before this create().
     */
    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>(
        SDKProcessObserverInitializer::class.java
    )
}
