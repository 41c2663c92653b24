package com.sap.cloud.mobile.foundation.mobileservices

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.slf4j.LoggerFactory

/**
 * Application-wide states of the SDK, and the place where SDK events and state changes are
 * handed to the registered services.
 */
object ApplicationStates {
    private val logger = LoggerFactory.getLogger(ApplicationStates::class.java)

    /** Set when SettingsProvider got settings parameters, cleared when they are cleared. */
    @Volatile
    var settingsParametersReady: Boolean = false

    /** Set once an http client is handed to ClientProvider. */
    @Volatile
    var httpClientReady: Boolean = false

    /** Whether the device has a network with internet access; true when it can't be told. */
    val isNetworkAvailable: Boolean
        get() {
            val manager = SDKInitializer.application
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /**
     * Fires [event] to every registered service.
     */
    @JvmStatic
    fun fireEvent(event: SDKEvent) {
        logger.debug("SDK event: {}", event)
        if (event is SDKEvent.SettingsProviderSet) {
            settingsParametersReady = true
        }
        SDKInitializer.getServices().forEach { it.onSDKEvent(event) }
    }

    /**
     * Tells every registered service of the state change, e.g. a renewed host token.
     */
    @JvmStatic
    fun notifyStateChange(state: ApplicationState) {
        logger.debug("Application state: {}", state)
        SDKInitializer.getServices().forEach { it.onStateChange(state) }
    }
}
